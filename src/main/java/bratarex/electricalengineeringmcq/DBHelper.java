package bratarex.electricalengineeringmcq;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The question bank: the database that the app ships as an asset, copied into the app's databases
 * folder on the first open. Each question table, and the table favorite, has the columns question,
 * option1 to option4, answer and explanation; the table levelinfo holds each level's latest score
 * and accuracy.
 */
public class DBHelper {

    private static final String FAVORITE_TABLE = "favorite";
    private static final String LEVEL_TABLE = "levelinfo";

    private final Context context;
    private final String dbName;
    private SQLiteDatabase database;

    public DBHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public SQLiteDatabase openDataBase() throws Error {
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(dbName)) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new Error("Unable to copy database " + dbName, e);
            }
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    /**
     * Returns all the questions of the table in stored order; diff and numQuestions select nothing.
     */
    public List<Question> getQuestionSet(int diff, int numQuestions, String tablename) {
        List<Question> questions = new ArrayList<Question>();
        Cursor c = database.query(tablename, null, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                questions.add(new Question(
                        c.getString(c.getColumnIndexOrThrow("question")),
                        c.getString(c.getColumnIndexOrThrow("option1")),
                        c.getString(c.getColumnIndexOrThrow("option2")),
                        c.getString(c.getColumnIndexOrThrow("option3")),
                        c.getString(c.getColumnIndexOrThrow("option4")),
                        c.getString(c.getColumnIndexOrThrow("answer")),
                        c.getString(c.getColumnIndexOrThrow("explanation"))));
            }
        } finally {
            c.close();
        }
        return questions;
    }

    /** Records the level's latest score and accuracy, one row per level. */
    public void updateLevelInformation(String tablename, int score, float accuracy) {
        ContentValues values = new ContentValues();
        values.put("tablename", tablename);
        values.put("score", score);
        values.put("accuracy", accuracy);
        database.insertWithOnConflict(LEVEL_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the question in the favorite table; a question already there stays once. */
    public void setFavoriteList(Question q) {
        ContentValues values = new ContentValues();
        values.put("question", q.getQuestion());
        values.put("option1", q.getOption1());
        values.put("option2", q.getOption2());
        values.put("option3", q.getOption3());
        values.put("option4", q.getOption4());
        values.put("answer", q.getAnswer());
        values.put("explanation", q.getExplanation());
        database.insertWithOnConflict(FAVORITE_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteFromFavoriteList(Question q) {
        database.delete(FAVORITE_TABLE, "question = ?", new String[]{q.getQuestion()});
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
