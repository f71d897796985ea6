/*
 * Drives the app through Robolectric as a user would. Each test opens MainActivity, taps a level
 * and builds a QuizMasterActivity from the intent that the tap started. It then clicks buttons or
 * advances the main looper's clock, and inspects the started intents, toasts, dialogs and the
 * app's SQLite file. The helpers share that path: openLevel starts a level, choice finds the right
 * option or a wrong one by comparing button text with the current answer, and playLevel answers or
 * skips all five questions of level 0.
 */
package bratarex.electricalengineeringmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the app does, through its screens as they join: the level list, the quiz and what it starts. */
@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {

    /**
     * The colours the quiz paints on a right choice and a wrong one; colour() reads them back from
     * the button's ColorDrawable background.
     */
    private static final int GREEN = Color.rgb(5, 155, 5);
    private static final int RED = Color.rgb(155, 5, 5);
    private static final int[] CHOICES = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};

    /** Picks the level at that position in MainActivity and opens the quiz that it starts. */
    private QuizMasterActivity openLevel(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performItemClick fires the list's item listener, which records the start intent instead
        // of launching it. getNextStartedActivity takes that intent so the quiz is built from
        // exactly its extras.
        shadowOf((ListView) main.findViewById(R.id.levels)).performItemClick(position);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizMasterActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(QuizMasterActivity.class, started).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With right true, returns the first button whose text equals the current answer; with right
     * false, the first button whose text differs. Throws AssertionError if no button matches, for
     * example when no option text equals the answer.
     */
    private static Button choice(QuizMasterActivity quiz, boolean right) {
        for (int id : CHOICES) {
            Button b = quiz.findViewById(id);
            if (b.getText().toString().equals(quiz.getNextQuestion().getAnswer()) == right) {
                return b;
            }
        }
        throw new AssertionError("no such choice");
    }

    /**
     * The cast throws ClassCastException if the view's background is not a plain colour.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static SQLiteDatabase database() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens a second connection, with flag 0 meaning read-write, to the file the app copied
        // from its assets, so a test can check what the activity wrote.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("electricalchallengemcqv1.sqlite3").getPath(), null, 0);
    }

    /** Plays level 0 to the end, skipping the first questions after the timer, the rest right. */
    private QuizMasterActivity playLevel(int skips) {
        QuizMasterActivity quiz = openLevel(0);
        Button skip = quiz.findViewById(R.id.skip);
        // Level 0 holds five questions, so the skip button reads NEXT QUESTION after each of the
        // first four and FINISH after the fifth.
        for (int i = 0; i < 5; i++) {
            if (i < skips) {
                // The skip button only appears after fifteen seconds, so the clock is advanced
                // before clicking it. That click reveals the answer without scoring, and the click
                // at the end of the loop then moves on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
                skip.performClick();
            } else {
                choice(quiz, true).performClick();
            }
            assertEquals(i == 4 ? "FINISH" : "NEXT QUESTION", skip.getText().toString());
            skip.performClick();
        }
        return quiz;
    }

    @Test
    public void levelOpensOnItsFirstQuestionWithAllItsQuestionsAndTheNativeAd() {
        QuizMasterActivity quiz = openLevel(1);
        SQLiteDatabase db = database();
        // The row count and the first row by rowid match how DBHelper reads a table in stored
        // order, so the screen must show exactly that first row and the count 5.
        long count = DatabaseUtils.queryNumEntries(db, "machines");
        Cursor first = db.rawQuery("SELECT question, option1, option4 FROM machines ORDER BY rowid LIMIT 1", null);
        first.moveToFirst();

        assertEquals("1/" + count, text(quiz, R.id.question_count));
        assertEquals(5, count);
        assertEquals(first.getString(0), text(quiz, R.id.question));
        assertEquals(first.getString(1), text(quiz, R.id.choice1));
        assertEquals(first.getString(2), text(quiz, R.id.choice4));
        assertEquals("ELECTRICAL MACHINES", text(quiz, R.id.level));
        assertEquals("0", text(quiz, R.id.score));
        LinearLayout container = quiz.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).findViewById(R.id.native_ad_call_to_action) != null);
        db.close();
    }

    @Test
    public void rightAndWrongAnswersAreMarkedAndScoredAndNextQuestionResets() {
        QuizMasterActivity quiz = openLevel(0);
        View nativeContainer = quiz.findViewById(R.id.native_ad_container);
        View nativeExpress = quiz.findViewById(R.id.nativeAdView);

        // A right answer scores at once, shows the answer and the explanation, and disables the
        // other options until NEXT QUESTION re-enables them.
        Button right = choice(quiz, true);
        right.performClick();
        assertEquals(GREEN, colour(right));
        assertEquals("1", text(quiz, R.id.score));
        assertEquals(quiz.getNextQuestion().getAnswer(), text(quiz, R.id.textViewAnswer));
        assertEquals(quiz.getNextQuestion().getExplanation(), text(quiz, R.id.textViewExplanation));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.textViewExplanation).getVisibility());
        assertEquals(View.VISIBLE, nativeContainer.getVisibility());
        assertFalse(quiz.findViewById(R.id.choice2).isEnabled());

        quiz.findViewById(R.id.skip).performClick();
        assertEquals("2/5", text(quiz, R.id.question_count));
        assertEquals("SKIP", text(quiz, R.id.skip));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.textViewAnswer).getVisibility());
        assertTrue(quiz.findViewById(R.id.choice2).isEnabled());

        // A wrong pick turns red while the right option turns green, and the score stays at 1.
        // Which ad view shows depends on the outcome: the express view after a wrong answer, and
        // the native container after a right one.
        Button wrong = choice(quiz, false);
        wrong.performClick();
        assertEquals(RED, colour(wrong));
        assertEquals(GREEN, colour(choice(quiz, true)));
        assertEquals("1", text(quiz, R.id.score));
        assertEquals(View.VISIBLE, nativeExpress.getVisibility());
        assertEquals(View.INVISIBLE, nativeContainer.getVisibility());
    }

    @Test
    public void skipShowsAfterFifteenSecondsAndRevealsTheAnswerUnanswered() {
        QuizMasterActivity quiz = openLevel(0);
        Button skip = quiz.findViewById(R.id.skip);
        // After 14 seconds skip is still hidden, and one more second shows it, so the delay is
        // exactly 15 seconds on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.INVISIBLE, skip.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.adView).getVisibility());

        skip.performClick();
        assertEquals("NEXT QUESTION", skip.getText().toString());
        assertEquals(quiz.getNextQuestion().getAnswer(), text(quiz, R.id.textViewAnswer));
        assertEquals(GREEN, colour(choice(quiz, true)));
        assertEquals("0", text(quiz, R.id.score));
    }

    @Test
    public void finishingStoresTheAccuracyAndLevelInformationAndShowsTheResults() {
        // One skip and four right answers give a score of 4/5, 1 skipped and 100% accuracy.
        // Accuracy therefore counts right answers over answered ones (4/4), not over all five.
        QuizMasterActivity quiz = playLevel(1);
        assertEquals(100f, quiz.getSharedPreferences(QuizMasterActivity.MyPREFERENCES, 0).getFloat("accuracy", -1), 0);
        assertEquals("Updated Information", ShadowToast.getTextOfLatestToast());

        Intent started = shadowOf(quiz).getNextStartedActivity();
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, started).setup().get();
        assertEquals("Basic Electrical", text(results, R.id.result_title));
        assertEquals("Score: 4/5", text(results, R.id.result_score));
        assertEquals("Skipped: 1", text(results, R.id.result_skipped));
        assertEquals("Accuracy: 100.0%", text(results, R.id.result_accuracy));

        // A second full play replaces the level's row instead of adding one, so levelinfo keeps
        // only the latest result, here a score of 5.
        playLevel(0);
        Cursor c = database().rawQuery("SELECT score, accuracy FROM levelinfo WHERE tablename = ?", new String[]{"basics"});
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(5, c.getInt(0));
        assertEquals(100f, c.getFloat(1), 0);

        // With all five skipped, nothing is answered; accuracy is then stored and shown as 0.0.
        quiz = playLevel(5);
        assertEquals(0f, quiz.getSharedPreferences(QuizMasterActivity.MyPREFERENCES, 0).getFloat("accuracy", -1), 0);
        results = Robolectric.buildActivity(ResultsActivity.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertEquals("Accuracy: 0.0%", text(results, R.id.result_accuracy));
    }

    @Test
    public void favouritesAreStoredOnceQuizzedAndDeleted() {
        QuizMasterActivity quiz = openLevel(0);
        String question = quiz.getNextQuestion().getQuestion();
        // Two clicks still leave a single row, so the favourites level later shows 1/1.
        quiz.findViewById(R.id.favorite).performClick();
        quiz.findViewById(R.id.favorite).performClick();

        // Level 2 is the favourites list, opened and read like any other level.
        QuizMasterActivity favorites = openLevel(2);
        assertEquals("1/1", text(favorites, R.id.question_count));
        assertEquals(question, text(favorites, R.id.question));
        assertEquals("FAVORITES", text(favorites, R.id.level));

        // Empties the whole favorite table; the check goes through a separate connection to the
        // same file.
        favorites.deleteFavoriteQuestionsDb();
        assertEquals(0, DatabaseUtils.queryNumEntries(database(), "favorite"));
    }

    @Test
    public void anEmptyLevelSaysSo() {
        // With no favourites the quiz still opens and shows its title, and a toast reports that
        // the table is empty.
        QuizMasterActivity quiz = openLevel(2);
        assertEquals("No items present", ShadowToast.getTextOfLatestToast());
        assertEquals("FAVORITES", text(quiz, R.id.level));
    }

    @Test
    public void reportSendsTheQuestionAnswerAndDescriptionToAMailApp() {
        QuizMasterActivity quiz = openLevel(0);
        Question q = quiz.getNextQuestion();
        quiz.findViewById(R.id.report).performClick();
        Intent started = shadowOf(quiz).getNextStartedActivity();

        ReportMistakeActivity report = Robolectric.buildActivity(ReportMistakeActivity.class, started).setup().get();
        assertEquals(q.getQuestion(), text(report, R.id.report_question));
        assertTrue(text(report, R.id.report_answer).contains(q.getAnswer()));
        ((EditText) report.findViewById(R.id.report_description)).setText("The unit is wrong");
        report.findViewById(R.id.send).performClick();

        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry level 0's table name (basics), the question, the answer and the
        // typed description.
        for (String part : new String[]{"basics", q.getQuestion(), q.getAnswer(), "The unit is wrong"}) {
            assertTrue(body, body.contains(part));
        }
    }

    @Test
    public void backAsksAndOnlyYesLeaves() {
        QuizMasterActivity quiz = openLevel(0);
        // Back only opens a confirmation dialog. The looper is idled after each button press so
        // the dialog's click handling runs before isFinishing is checked.
        quiz.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void menuItemsGoHomeReportLeaveAndGoUp() {
        QuizMasterActivity quiz = openLevel(0);
        // R.id.home is the app's menu item and starts MainActivity. It differs from
        // android.R.id.home, the up button tested last, which finishes the quiz as questionpanel
        // does; report leaves the quiz open.
        shadowOf(quiz).clickMenuItem(R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        shadowOf(quiz).clickMenuItem(R.id.report);
        Intent report = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ReportMistakeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(quiz.getNextQuestion().getQuestion(), report.getStringExtra("question"));
        assertFalse(quiz.isFinishing());
        shadowOf(quiz).clickMenuItem(R.id.questionpanel);
        assertTrue(quiz.isFinishing());

        QuizMasterActivity up = openLevel(0);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void careerDialogShowsScoreAndAccuracyAndSelectLevelLeaves() {
        QuizMasterActivity quiz = openLevel(0);
        choice(quiz, true).performClick();
        // One right answer gives a score of 1/5 out of the level's five questions, yet the
        // accuracy shown mid-level is still 0.0; finishing a level, as tested above, is what sets
        // it.
        AlertDialog dialog = (AlertDialog) quiz.createCareerProgressLevelDialog();
        dialog.show();
        assertEquals("Score:1/5\nAccuracy:0.0", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        QuizMasterActivity quiz = openLevel(0);
        ConnectivityManager cm = (ConnectivityManager) quiz.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Three cases: no active network, a disconnected one and a connected one. Only the last
        // counts as available, so having network info is not enough; its connection state must be
        // connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(quiz.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(quiz.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(quiz.isNetworkAvailable());
    }
}
