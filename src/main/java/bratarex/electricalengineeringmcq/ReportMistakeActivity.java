/*
 * Receives the table, question and answer as intent extras and shows the question and answer. When
 * the user sends, it builds a plain-text ACTION_SEND message from those three values and the typed
 * description, and offers it through a chooser so the user picks the mail app.
 */
package bratarex.electricalengineeringmcq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows a question and its given answer, and sends the user's description of a mistake in them to a
 * mail app.
 */
public class ReportMistakeActivity extends Activity {

    private String table, question, answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_mistake);

        // A missing extra comes back as null, and string concatenation prints it as "null" in the
        // answer label and in the report.
        table = getIntent().getStringExtra("table");
        question = getIntent().getStringExtra("question");
        answer = getIntent().getStringExtra("answer");
        ((TextView) findViewById(R.id.report_question)).setText(question);
        ((TextView) findViewById(R.id.report_answer)).setText("Answer: " + answer);
    }

    /**
     * Public and taking a View, the form a layout onClick handler needs; the test clicks R.id.send
     * to reach it.
     */
    public void sendClick(View view) {
        String description = ((EditText) findViewById(R.id.report_description)).getText().toString();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Mistake in " + table);
        send.putExtra(Intent.EXTRA_TEXT, "Table: " + table + "\nQuestion: " + question
                + "\nAnswer: " + answer + "\nMistake: " + description);
        // The chooser wraps the send intent so every app that handles text/plain is offered; the
        // test unwraps it from EXTRA_INTENT.
        startActivity(Intent.createChooser(send, "Send report"));
    }
}
