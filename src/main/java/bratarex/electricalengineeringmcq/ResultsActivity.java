package bratarex.electricalengineeringmcq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The end of a quiz: its title, the score out of the questions, the questions skipped and the
 * accuracy.
 */
public class ResultsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        Intent i = getIntent();
        ((TextView) findViewById(R.id.result_title)).setText(i.getStringExtra("title"));
        ((TextView) findViewById(R.id.result_score)).setText(
                "Score: " + i.getIntExtra("score", 0) + "/" + i.getIntExtra("questions", 0));
        ((TextView) findViewById(R.id.result_skipped)).setText("Skipped: " + i.getIntExtra("skip", 0));
        ((TextView) findViewById(R.id.result_accuracy)).setText("Accuracy: " + i.getFloatExtra("accuracy", 0) + "%");
    }
}
