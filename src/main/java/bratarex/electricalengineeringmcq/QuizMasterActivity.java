/*
 * Runs one multiple-choice quiz session. onCreate reads the table name and title from the
 * launching intent, starts the ads, then calls updateNextLevel, which loads the questions through
 * DBHelper and shows the first one. Each question is shown by setQuestions and then revealed,
 * either by choiceClick or by the shared skip button labelled "SKIP". The next press of that
 * button moves to the following question. The fields index, score, skipCount and currentQ carry
 * the progress; after the last question, accuracy is computed and stored, and an interstitial
 * plays before ResultsActivity opens.
 */
package bratarex.electricalengineeringmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class QuizMasterActivity extends Activity {

	/**
	 * Questions for the current table, replaced as a whole by getQuestionSetFromDb; its size is
	 * the total shown in the "n/size" counter and decides which index is the last question.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Zero-based position of currentQ within questions; it only moves forward in skipNextClick and
	 * is reset to 0 in updateNextLevel.
	 */
	int index = 0;
	/**
	 * Question on screen, read by the reveal, report and favorite handlers; it stays null if the
	 * loaded list is empty, because getNextQuestion returns null then.
	 */
	private Question currentQ;
    private static final String DB_NAME = "electricalchallengemcqv1.sqlite3";
	private SQLiteDatabase database;
	private String tablename;
	AdView mAdView;
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd2;
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs" ;
    ScrollView mScrollView;
	Button buttonQn,button1,button2,button3,button4;

    /**
     * Flips on every reveal so the two native ad views take turns: true shows nativeAdContainer
     * next, false shows nativeAdView next.
     */
    boolean toggleAd = true;
    boolean bToggleAd = true;
    int mode = 0;
	Button reportButton;
    Button skipButton;
	boolean adRequest = false;
	NativeExpressAdView nativeAdView;
    MenuItem selectedItem;
    String tableTitle;
    String level = "BE";
    /**
     * Correct first choices in this session; only choiceClick increments it.
     */
    int score = 0;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    String currentLevel = "MECHANICAL QUIZ";
    /**
     * Percentage set by updateInformation and then passed to the database, shared preferences and
     * ResultsActivity.
     */
    float accuracy = 0;
    /**
     * Questions revealed through SKIP without a choice; updateInformation subtracts them from the
     * accuracy divisor.
     */
    int skipCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_master);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		// Used only when the intent has no extras; if extras exist, both the table name and the
		// title come from them.
		tablename = "banking";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			tablename = extras.getString("tablename");
            tableTitle= extras.getString("tableTitle");
    }

		buttonQn = (Button) findViewById(R.id.question);
        button1= (Button) findViewById(R.id.choice1);
        button2= (Button) findViewById(R.id.choice2);
        button3= (Button) findViewById(R.id.choice3);
        button4= (Button) findViewById(R.id.choice4);
        reportButton = (Button) findViewById(R.id.report);
        skipButton = (Button) findViewById(R.id.skip);

		mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //interstitialAd
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.electrical_inter_quiz_back));
        AdRequest adReq= new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adReq);
        // The close listener is what continues the flow after the ad, so displayBackInterstitial
        // depends on it to reach goHome.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goHome();
            }
        });
        //interstitialAd2
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getResources().getString(R.string.electrical_inter_quiz_back));
        AdRequest adReq2 = new AdRequest.Builder().build();
        mInterstitialAd2.loadAd(adReq2);
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goResultActivity();
            }
        });

        //nativeAd for banner
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Fills nativeAdContainer asynchronously once an ad loads; setQuestions keeps the
        // container hidden until a reveal makes it visible.
        showNativeAd();

        //nativeAd
        nativeAdView = (NativeExpressAdView)findViewById(R.id.nativeAdView);
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        nativeAdView.loadAd(request);
        // Resets the counters, loads the question set and shows question one; it runs last because
        // it touches every view found above.
        updateNextLevel();

	}
	/**
	 * Puts currentQ on screen and undoes the previous reveal. It hides the answer and explanation,
	 * restores default backgrounds, re-enables the four choices, scrolls to the top, and shows the
	 * banner in place of the skip button and native ads. Callers check that currentQ is not null
	 * first.
	 */
	private void setQuestions(){

        TextView viewChange = (TextView)findViewById(R.id.question_count);
        // For example, index 0 of 10 questions shows "1/10".
        viewChange.setText(""+(index+1)+"/"+questions.size());

		String questionText = currentQ.getQuestion();
        TextView questionTv=(TextView)findViewById(R.id.question);
        questionTv.setText(questionText);

        TextView answertvt=(TextView)findViewById(R.id.textViewAnswerTitle);
        answertvt.setVisibility(View.INVISIBLE);
        TextView answertv=(TextView)findViewById(R.id.textViewAnswer);
        answertv.setText("");
        answertv.setVisibility(View.INVISIBLE);
        TextView exptv=(TextView)findViewById(R.id.textViewExplanation);
        exptv.setText("");
        exptv.setVisibility(View.INVISIBLE);

        buttonQn.setBackgroundResource(android.R.drawable.btn_default);
        button1.setBackgroundResource(android.R.drawable.btn_default);
        button2.setBackgroundResource(android.R.drawable.btn_default);
        button3.setBackgroundResource(android.R.drawable.btn_default);
        button4.setBackgroundResource(android.R.drawable.btn_default);
        button1.setEnabled(true);
        button2.setEnabled(true);
        button3.setEnabled(true);
        button4.setEnabled(true);
        reportButton.setVisibility(View.INVISIBLE);

        ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mScrollView.scrollTo(0,0);

        mAdView.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
        nativeAdContainer.setVisibility(View.INVISIBLE);
        nativeAdView.setVisibility(View.INVISIBLE);

        // The dialog acts as a timer. The handler cancels it after 5000 * 3 = 15000 ms, and the
        // cancel listener then swaps the banner for the skip button. A question can therefore be
        // skipped only after 15 seconds, unless an answer is chosen first.
        final ProgressDialog progress = new ProgressDialog(this);
        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                progress.cancel();
            }
        };
        Handler pdCanceller = new Handler();
        pdCanceller.postDelayed(progressRunnable, 5000 * 3);

        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAdView.setVisibility(View.INVISIBLE);
                skipButton.setVisibility(View.VISIBLE);
            }
        });

        TextView opttv1 =(TextView) findViewById(R.id.choice1);
        opttv1.setText(currentQ.getOption1());
        TextView opttv2 =(TextView) findViewById(R.id.choice2);
        opttv2.setText(currentQ.getOption2());
        TextView opttv3 =(TextView) findViewById(R.id.choice3);
        opttv3.setText(currentQ.getOption3());
        TextView opttv4 =(TextView) findViewById(R.id.choice4);
        opttv4.setText(currentQ.getOption4());

        // The question slides in while the four options fade in; one fade Animation object is
        // shared by all four.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        questionTv.startAnimation(myFadeInAnimation);

        myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        opttv1.startAnimation(myFadeInAnimation);
        opttv2.startAnimation(myFadeInAnimation);
        opttv3.startAnimation(myFadeInAnimation);
        opttv4.startAnimation(myFadeInAnimation);

	}

	/**
	 * Returns the question at index without a bounds check; skipNextClick tests index >= size
	 * before calling. An empty list gives a toast and null.
	 */
	public Question getNextQuestion(){

		Question nextQ = null;
		if(questions.size()>0){	
			nextQ = questions.get(index);
		}
		else
			Toast.makeText(this,"No items present", Toast.LENGTH_LONG).show();
		return nextQ;
	}
    /**
     * Opens a fresh helper, reads the set for tablename with diff and numQuestions both fixed at
     * 1, and closes the helper right after; the database field keeps the handle from openDataBase.
     */
    public void getQuestionSetFromDb() throws Error{

		int diff = 1, numQuestions = 1;
		DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
		database = dbOpenHelper.openDataBase();
		questions = dbOpenHelper.getQuestionSet(diff, numQuestions, tablename);
        dbOpenHelper.close();
	}
    /**
     * Writes score and accuracy for tablename, so it must run after updateInformation has set
     * accuracy.
     */
    public void setLevelInformationDb() throws Error{
        DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
        database = dbOpenHelper.openDataBase();
        dbOpenHelper.updateLevelInformation(tablename, score,accuracy);
        dbOpenHelper.close();
    }
    /**
     * Removes currentQ from the favorites through its own short-lived helper, the same
     * open-use-close pattern as the other DB methods.
     */
    public void deleteFavoriteQuestionsDb() throws Error{
        DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
        database = dbOpenHelper.openDataBase();
        dbOpenHelper.deleteFromFavoriteList(currentQ);
        dbOpenHelper.close();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    /**
     * The action-bar up item finishes at once, with no dialog or ad. R.id.home clears back to
     * MainActivity, and report passes the table, question and answer. The questionpanel item shows
     * the back interstitial and still falls through to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            boolean select = true;
            if (id == android.R.id.home) {
                finish();
            } else if (id == R.id.home) {
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            } else if (id == R.id.report) {
                Intent i = new Intent(this, ReportMistakeActivity.class);
                i.putExtra("table", tablename);
                i.putExtra("question", currentQ.getQuestion());
                i.putExtra("answer", currentQ.getAnswer());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {
                if (id == R.id.questionpanel) {
                    displayBackInterstitial();
                }
                select = super.onOptionsItemSelected(item);
            }
          return select;
    }
    /**
     * Back asks for confirmation instead of finishing; only the positive answer leads on to the
     * interstitial.
     */
    @Override
    public void onBackPressed() {
        createBackDialog().show();
    }
    private Dialog createBackDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.exit_dialog_header))
                .setMessage("Are you sure to exit the current quiz")
                .setPositiveButton(getString(R.string.positive_ans), createBackPositiveAnswerListener())
                .setNegativeButton(getString(R.string.negative_ans), createBackNegativeAnswerListener())
                .create();
    }
    private DialogInterface.OnClickListener createBackPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                displayBackInterstitial();
            }
        };
    }
    /**
     * Empty on purpose so the dialog just closes and the quiz continues where it was.
     */
    private DialogInterface.OnClickListener createBackNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
    }
    /**
     * If the ad is loaded, goHome is deferred to the ad's close listener; otherwise the activity
     * finishes at once. Either way the quiz ends here.
     */
    public void displayBackInterstitial(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else{
            goHome();
        }

    }
    /**
     * Same pattern as displayBackInterstitial, but it ends in goResultActivity, through the second
     * interstitial's close listener when the ad is ready.
     */
    public void displayNextLevelInterstitial(){
        if (mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();
        }else{
            goResultActivity();
        }
    }
    /**
     * Finishing returns to whichever screen launched the quiz, rather than starting MainActivity.
     */
    public void goHome() {
        QuizMasterActivity.this.finish();
    }

    /**
     * Sends the same three extras as the report menu item.
     */
    public void reportMistakeClick(View view){
        Intent i = new Intent(this, ReportMistakeActivity.class);
        i.putExtra("table",tablename);
        i.putExtra("question",currentQ.getQuestion());
        i.putExtra("answer",currentQ.getAnswer());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
    public void favoriteClick(View view){
        setFavoriteQuestionsDb();
   }
    /**
     * Adds currentQ to the favorites with the open-use-close helper pattern.
     */
    public void setFavoriteQuestionsDb() throws Error{
        DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
        database = dbOpenHelper.openDataBase();
        dbOpenHelper.setFavoriteList(currentQ);
        dbOpenHelper.close();
    }
	/**
	 * Handles a tap on one of the four options. All four are disabled at once, so only the first
	 * choice can add to score. The answer and explanation are shown, and the tapped button turns
	 * green if its text equals the answer ignoring case, otherwise red. The skip button is
	 * relabelled so the next press advances.
	 */
	public void choiceClick(View view){

        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
        Button skipBtn = (Button) findViewById(R.id.skip);
        // On the last question, for example index 9 of 10, the button reads FINISH instead of NEXT
        // QUESTION.
        if (index == questions.size()-1){
            skipBtn.setText("FINISH");
        }else {
            skipBtn.setText("NEXT QUESTION");
        }
        skipBtn.setVisibility(View.VISIBLE);

        mAdView.setVisibility(View.INVISIBLE);
        reportButton.setVisibility(View.VISIBLE);

        // Alternates the two native ad views on each reveal; whichever was hidden last time is
        // shown now.
        if (toggleAd){
            toggleAd = false;
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAdView.setVisibility(View.INVISIBLE);
        }else{
            toggleAd = true;
            nativeAdView.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.INVISIBLE);
        }

        TextView answertvt=(TextView)findViewById(R.id.textViewAnswerTitle);
        answertvt.setVisibility(View.VISIBLE);
        TextView answertv=(TextView)findViewById(R.id.textViewAnswer);
        answertv.setVisibility(View.VISIBLE);
        answertv.setText(currentQ.getAnswer());
        TextView exptv=(TextView)findViewById(R.id.textViewExplanation);
        exptv.setVisibility(View.VISIBLE);
        exptv.setText(currentQ.getExplanation());
        Button selectedOption = (Button) view;
        String ansStr =  selectedOption.getText().toString();
        if (ansStr.equalsIgnoreCase(currentQ.getAnswer())) {
            selectedOption.setBackgroundColor(Color.rgb(5, 155, 5));
            score++;
        }else{
            selectedOption.setBackgroundColor(Color.rgb(155, 5, 5));
        }

        // Only the first button whose text matches the answer is coloured green; if none matches,
        // no option is highlighted.
        if (currentQ.getAnswer().equalsIgnoreCase(button1.getText().toString())) {
            button1.setBackgroundColor(Color.rgb(5, 155, 5));
        }else if(currentQ.getAnswer().equalsIgnoreCase(button2.getText().toString())){
            button2.setBackgroundColor(Color.rgb(5, 155, 5));
        }else if(currentQ.getAnswer().equalsIgnoreCase(button3.getText().toString())){
            button3.setBackgroundColor(Color.rgb(5, 155, 5));
        }else if(currentQ.getAnswer().equalsIgnoreCase(button4.getText().toString())){
            button4.setBackgroundColor(Color.rgb(5, 155, 5));
        }

        TextView scorelabel = (TextView)findViewById(R.id.score);
        scorelabel.setText(score+"");

	}
    /**
     * One button with two roles, chosen by its label. "SKIP" counts a skip and reveals the answer
     * like choiceClick, without scoring or colouring a chosen option. Any other label, NEXT
     * QUESTION or FINISH, sets the label back to "SKIP" and advances index.
     */
    public void skipNextClick(View view){

        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
        Button selectedOption = (Button) view;
        String skipStr =  selectedOption.getText().toString();
        // The label comparison ignores case, and any text other than skip takes the advance
        // branch.
        if (skipStr.equalsIgnoreCase("SKIP")){

            skipCount++;
            if (index == questions.size()-1){
                selectedOption.setText("FINISH");
            }else {
                selectedOption.setText("NEXT QUESTION");
            }
            reportButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.INVISIBLE);
            if (toggleAd){
                toggleAd = false;
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdView.setVisibility(View.INVISIBLE);
            }else{
                toggleAd = true;
                nativeAdView.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.INVISIBLE);
            }
            TextView answertvt=(TextView)findViewById(R.id.textViewAnswerTitle);
            answertvt.setVisibility(View.VISIBLE);
            TextView answertv=(TextView)findViewById(R.id.textViewAnswer);
            answertv.setVisibility(View.VISIBLE);
            answertv.setText(currentQ.getAnswer());
            TextView exptv=(TextView)findViewById(R.id.textViewExplanation);
            exptv.setVisibility(View.VISIBLE);
            exptv.setText(currentQ.getExplanation());
            if (currentQ.getAnswer().equalsIgnoreCase(button1.getText().toString())) {
                button1.setBackgroundColor(Color.rgb(5, 155, 5));
            }else if(currentQ.getAnswer().equalsIgnoreCase(button2.getText().toString())){
                button2.setBackgroundColor(Color.rgb(5, 155, 5));
            }else if(currentQ.getAnswer().equalsIgnoreCase(button3.getText().toString())){
                button3.setBackgroundColor(Color.rgb(5, 155, 5));
            }else if(currentQ.getAnswer().equalsIgnoreCase(button4.getText().toString())){
                button4.setBackgroundColor(Color.rgb(5, 155, 5));
            }
            TextView scorelabel = (TextView)findViewById(R.id.score);
            scorelabel.setText(score+"");

        }else{
            skipButton.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.INVISIBLE);
            selectedOption.setText("SKIP");
            index++;
            // With 10 questions, index becomes 10 after the last one and ends the session.
            // updateInformation must run before setLevelInformationDb and the results screen, so
            // both see the new accuracy.
            if (index >= questions.size()){
                updateInformation();
                setLevelInformationDb();
                displayNextLevelInterstitial();
            }else{
                currentQ = getNextQuestion();
                if (currentQ!=null)
                    setQuestions();
            }
        }
    }
    /**
     * Builds a summary such as "Score:6/10" with the accuracy; its only button leads through the
     * back interstitial to finish.
     */
    public Dialog createCareerProgressLevelDialog() {
        return new AlertDialog.Builder(this)
                .setTitle("Mechanical Quiz")
                .setMessage("Score:" + score + "/" +questions.size()+"\nAccuracy:"+accuracy)
                .setNegativeButton("Select Level", createCareerNegativeAnswerListener())
                .setIcon(R.drawable.career)
                .create();
    }
    /**
     * Starts MainActivity with CLEAR_TOP, the same way the home menu item does.
     */
    private DialogInterface.OnClickListener createCareerEndPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goHomeActivity();
            }
        };
    }
    public void goHomeActivity() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
    /**
     * Sends the title, score, question count, skip count and accuracy to the results screen; this
     * activity is not finished here.
     */
    public void goResultActivity() {
        Intent i = new Intent(this, ResultsActivity.class);
        i.putExtra("title",tableTitle);
        i.putExtra("score",score);
        i.putExtra("questions",questions.size());
        i.putExtra("skip",skipCount);
        i.putExtra("accuracy",accuracy);
        startActivity(i);
    }
    /**
     * Closes the quiz directly, with no interstitial.
     */
    private DialogInterface.OnClickListener createCareerEndNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
    }
    /**
     * Sends the user to results by way of the second interstitial.
     */
    private DialogInterface.OnClickListener createCareerPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                displayNextLevelInterstitial();
             }
        };
    }
    private DialogInterface.OnClickListener createCareerNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                displayBackInterstitial();
            }
        };
    }
    public void updateInformation() {
        // Accuracy counts only answered questions, because skipped ones are taken out of the
        // divisor. For example, 10 questions with 2 skipped and 6 correct gives 6 / 8 * 100 =
        // 75.0. If every question is skipped, nothing is answered and the accuracy is 0.
        accuracy = skipCount == questions.size() ? 0 : score/(float)(questions.size()-skipCount)*100;
        // The value is also kept under "accuracy" in shared preferences, overwriting the last
        // quiz's value; apply writes it in the background.
        sharedpreferences.edit().putFloat("accuracy",accuracy).apply();
        Toast.makeText(this, "Updated Information", Toast.LENGTH_LONG).show();
    }
    /**
     * Counters are reset before loading, because getNextQuestion reads index to choose the first
     * question.
     */
    public void updateNextLevel() {
        // the gold theme setting is read but not applied
        Boolean goldTheme = sharedpreferences.getBoolean("golden",false);

        index = 0;
        score = 0;
        skipCount = 0;

        getQuestionSetFromDb();
        currentQ = getNextQuestion();
        if (currentQ!=null)
            setQuestions();

        // currentLevel comes from the table name, while the on-screen label uses the title from
        // the intent.
        currentLevel = tablename.toUpperCase();
        TextView qlabel = (TextView)findViewById(R.id.level);
        qlabel.setText(""+tableTitle.toUpperCase());

        TextView scorelabel = (TextView)findViewById(R.id.score);
        scorelabel.setText(score+"");
    }
    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo
     * means there is no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Closes the activity when the dialog's positive button is pressed.
     */
    private DialogInterface.OnClickListener createConnectivityPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
    }
    private DialogInterface.OnClickListener createInsufficientBalanceNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }
    /**
     * Creates the native ad, registers a listener and requests it. When it loads, the listener
     * inflates native_ad_layout into nativeAdContainer and fills in the title, social context,
     * body, call to action, icon, media and AdChoices view. It then registers the title and
     * call-to-action button as clickable. On an error nothing is added, so the container stays
     * empty.
     */
    private void showNativeAd() {

        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd != null) {
                    // Unregisters any earlier view binding before registerViewForInteraction below
                    // binds the container again.
                    nativeAd.unregisterView();
                }
                // Inflate Native Ad into Container
                nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(QuizMasterActivity.this);
                // Inflated with attachToRoot false so the layout parameters come from the
                // container, then added explicitly on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and setting the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(QuizMasterActivity.this, nativeAd, true);
                // The AdChoices view goes into a separate container found on the activity rather
                // than inside the inflated ad layout.
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action button take clicks; the rest of the container
                // only displays the ad.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

}
