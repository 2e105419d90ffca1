/*
 * Shows a menu of six report screens, each as a list row with a label and an icon, and opens the
 * screen the user taps. onCreate sets a font on every view under the content root. It then builds
 * one map per entry that pairs a label with a drawable id and binds those maps to the row layout
 * through a SimpleAdapter. A tap finishes this activity, starts the matching screen and plays a
 * slide animation. Back goes to UserDesk with the reverse slide.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportList extends Activity {
    TextView tvlist;
    private ListView listViewReportList;
    /**
     * Labels are matched by index with listImages and with the position cases in the click
     * listener, so all three must keep the same order.
     */
    private String[] listString =
            { "Daily Analysis","Mark Location","Fuel","Temperature","Track and Trace","Status Graph"


            };

    /**
     * The loop reads this array with an index bounded by listString.length, so it must hold at
     * least as many entries as listString.
     */
    private int[] listImages =
            {R.drawable.reporttrans, R.drawable.maklocation, R.drawable.fuelpump,
                    R.drawable.fuelreport,R.drawable.trackandtrace,R.drawable.piechart
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_list);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Roboto-Light.ttf");
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        listViewReportList = (ListView) findViewById(R.id.lstReport);
        List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

        // On each pass the adapter and the listener are rebound over the entries added so far, so
        // after the last pass all six rows are shown.
        for (int i = 0; i < listString.length; i++) {
            HashMap<String, String> items = new HashMap<String, String>();
            items.put("txt", listString[i]);
            // The drawable id is stored as a decimal string. SimpleAdapter parses a string bound
            // to an ImageView as a resource id and shows that image.
            items.put("img", Integer.toString(listImages[i]));
            listItems.add(items);

            // Keys map to views by position: "txt" fills tvList and "img" fills ivList.
            String[] From = {"txt", "img"};
            int[] To =
                    {

                            R.id.tvList,
                            R.id.ivList
                    };

            SimpleAdapter adapter =
                    new SimpleAdapter(getBaseContext(), listItems, R.layout.list, From, To);

            listViewReportList.setAdapter(adapter);

            listViewReportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i;
                    // The position is the row index into listString, so tapping "Fuel" at position
                    // 2 opens FuelReport.
                    switch (position) {
                        case 0:
                            // Finishing first takes this menu off the back stack before the next
                            // screen starts.
                            finish();
                            i = new Intent(getBaseContext(), DailyVehAnaPara.class);
                            startActivity(i);
                            // Called right after startActivity, so right_in and left_out animate
                            // this switch instead of the default transition.
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;


                        case 1: finish();
                            i = new Intent(getBaseContext(), MarkLocationNew.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;

                        case 2:
                            finish();
                            i = new Intent(getBaseContext(), FuelReport.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 3:finish();
                            i = new Intent(getBaseContext(), TempratureReport.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;

                        case 4:finish();
                            i = new Intent(getBaseContext(), TrackandTraceReport.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 5:
                            finish();
                            startActivity(new Intent(getBaseContext(),StatusReport.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;


                    }

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // Replaces the default Back, which would only close this screen, with a jump to UserDesk.
        // left_in and right_out mirror the forward slide.
        finish();
        startActivity(new Intent(getApplicationContext(),UserDesk.class));
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
