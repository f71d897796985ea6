/*
 * Lists the level titles from one string array and, on a tap, starts QuizMasterActivity with the
 * entry at the same position in a second array as the table name and the title as the level title.
 * The two arrays are paired only by position, so they must keep the same length and order.
 */
package bratarex.electricalengineeringmcq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the levels, and picking one starts the quiz on its table.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.level_titles);
        final String[] tables = getResources().getStringArray(R.array.level_tables);
        ListView levels = (ListView) findViewById(R.id.levels);
        levels.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        levels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, QuizMasterActivity.class);
                // position indexes both arrays; if level_tables were shorter than level_titles,
                // tapping one of the last titles would throw ArrayIndexOutOfBoundsException.
                i.putExtra("tablename", tables[position]);
                i.putExtra("tableTitle", titles[position]);
                startActivity(i);
            }
        });
    }
}
