/*
 * Shows a searchable list of vehicles in a RecyclerView, with each row showing its position,
 * speed, last report time and any assigned sensors. onCreate starts an asynchronous load into
 * myvehiclelist and wires the search box. Each keystroke either filters that list into
 * myvehiclelistsearch or returns to the full list, and listShow then builds a fresh adapter for
 * whichever list searchmode selects. A shared static click listener opens trackvehicle with the
 * values read from the tapped row's text views. Pressing back returns to UserDesk.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class listvehiclenew extends Activity {


    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static so it can be reached without a reference to this activity; it is replaced on every
     * onCreate and holds the activity instance passed in there as its context.
     */
    static View.OnClickListener myOnClickListener;
    CustomVehicleAdapter vehicleAdapter;
    public AlphaAnimation alphaAnimation;
    Context context;

    Typeface fontRegular;
    /**
     * Static, like adapter below, so both outlive a single activity instance; each onCreate or
     * list refresh reassigns them.
     */
    private static RecyclerView recyclerView;
    private static RecyclerView.Adapter adapter;
    ListView lstlist;
    ListView lstvehicle;
    EditText searchbox;
    /**
     * Holds either "normal" or "search"; the text watcher sets it, and listShow and
     * vehiclelistAdapter.getView read it to choose between the full list and the filtered list.
     */
    private String searchmode;
    private ProgressBar spinner;
    vehiclelistAdapter adaptercustom;
    /**
     * The field itself is never reassigned, because this exact instance is handed to the loading
     * task in populatevehiclelist and myfilter later reads from it.
     */
    public List<vehiclelist> myvehiclelist = new ArrayList<vehiclelist>();
    /**
     * myfilter replaces this with a new list on every keystroke, so it never holds results from an
     * earlier query.
     */
    public List<vehiclelist> myvehiclelistsearch = new ArrayList<vehiclelist>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_listvehiclenew);

        context = this;

        myOnClickListener = new MyOnclickListener(this);

        alphaAnimation = new AlphaAnimation(3F, 0.4F);
        searchmode = "normal";

        // The spinner is looked up before populatevehiclelist runs, because the loading task is
        // given this reference.
        spinner = (ProgressBar) findViewById(R.id.progressBarnew);
        populatevehiclelist();
        searchbox = (EditText) findViewById(R.id.txtsearchvehicle);
        recyclerView = (RecyclerView) findViewById(R.id.vehicle_recycler_view);
        // Row changes never resize the RecyclerView itself, so layout passes can skip measuring it
        // again.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        searchbox.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Runs on every edit. Typing "a" switches to search mode and filters; deleting back to
            // empty switches to normal mode and shows the full list again.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s != null && s.toString().length() > 0) {
                    searchmode = "search";
                    myfilter(s);
                } else {
                    searchmode = "normal";
                    listShow();
                }

            }
        });

        // Loaded after the list setup; the row binding in vehiclelistAdapter applies this font to
        // four of its labels.
        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/futura.ttf");


    }

    /**
     * Matches case-insensitively against the vehicle number and location joined with no separator.
     * For example, vehicle number "AB12" with location "North Yard" gives "ab12north yard", so the
     * query "2N" matches across the join.
     */
    private void myfilter(CharSequence s) {
        CharSequence mysearch = s.toString().toLowerCase();
        vehiclelist mysearchlistvehicle;
        myvehiclelistsearch = new ArrayList<vehiclelist>();

        if (mysearch != null && mysearch.toString().length() > 0) {
            // Visits indexes 0 through size minus 1. An empty master list leaves the results
            // empty.
            for (int i = 0; myvehiclelist.size() - 1 >= i; i++) {
                mysearchlistvehicle = myvehiclelist.get(i);
                if ((mysearchlistvehicle.getVehicleno() + mysearchlistvehicle.getLocation()).toLowerCase().contains(mysearch)) {
                    myvehiclelistsearch.add(mysearchlistvehicle);
                }

            }
        }

        // Runs even when nothing matched, so a query with no hits shows an empty list.
        listShow();

    }

    /**
     * Builds a new adapter on every call instead of updating the existing one. The casts hold
     * because this class assigns only ArrayList instances to both list fields.
     */
    private void listShow() {


        if (searchmode == "search")
        {
            vehicleAdapter = new CustomVehicleAdapter( (ArrayList<vehiclelist>)myvehiclelistsearch,context);
        }
        else
            vehicleAdapter = new CustomVehicleAdapter((ArrayList<vehiclelist>)myvehiclelist,context);
        recyclerView.setAdapter(vehicleAdapter);

    }





    /**
     * Public so code outside this class can supply a list. The list must be an ArrayList, or the
     * cast throws ClassCastException. Making the search box visible here lets the search box
     * appear once this method is called.
     */
    public void populatevehiclelistview(List<vehiclelist> vlist)
    {
        adapter = new CustomVehicleAdapter( (ArrayList<vehiclelist>)vlist,context);
        recyclerView.setAdapter(adapter);


        searchbox.setVisibility(View.VISIBLE);



    }


    /**
     * An ArrayAdapter that inflates vehiclelayoutnew rows. getView takes the row's data from the
     * activity's full or filtered list, whichever searchmode selects, so position must be a valid
     * index into that list.
     */
    private class vehiclelistAdapter extends ArrayAdapter<vehiclelist> {
        private vehiclelistAdapter(List<vehiclelist> vlistinternal)
        {
            super(listvehiclenew.this, R.layout.vehiclelayoutnew,vlistinternal);

            this.vlistinternal = vlistinternal;

        }

        List<vehiclelist> vlistinternal;
        public View getView(int position, View convertView, ViewGroup parent) {
            // make sure we have a view
            View view= convertView;

            // Reuses a recycled row when one is given. Inflating with attachToRoot false leaves it
            // to the list view to attach the row.
            if( view == null)
            {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.vehiclelayoutnew, parent, false);
            }

            vehiclelist thisvehicle;
            if(searchmode == "search")
                thisvehicle = myvehiclelistsearch.get(position);
            else
                thisvehicle = myvehiclelist.get(position);


            TextView lblvehicleno = (TextView)view.findViewById(R.id.tvvehiclenonew);
            TextView lbllocation = (TextView)view.findViewById(R.id.tvlocationnew);
            TextView lbllat = (TextView)view.findViewById(R.id.tvlatnew);
            TextView lbllon = (TextView)view.findViewById(R.id.tvlonnew);
            TextView lblspeed = (TextView)view.findViewById(R.id.tvvehiclespeed);
            TextView lblreportedunitno = (TextView) view.findViewById(R.id.tvvehiclereportedUnitNo);
            TextView lblreporteddatetime = (TextView) view.findViewById(R.id.tvvehiclereporteddatetime);

            ImageView imgfuel = (ImageView) view.findViewById(R.id.imgfuel);
            ImageView imgtemp = (ImageView) view.findViewById(R.id.imgtemp);
            ImageView imgtemp2 = (ImageView) view.findViewById(R.id.imgtemp2);
            ImageView imgtemp3 = (ImageView) view.findViewById(R.id.imgtemp3);
            ImageView imgtemp4 = (ImageView) view.findViewById(R.id.imgtemp4);

            lblvehicleno.setTypeface(fontRegular);
            lblreporteddatetime.setTypeface(fontRegular);
            lbllocation.setTypeface(fontRegular);
            lblspeed.setTypeface(fontRegular);

            TextView lblfuelvalue = (TextView) view.findViewById(R.id.tvfuelvalue);
            TextView lblsensor1value = (TextView) view.findViewById(R.id.tvsensor1value);
            TextView lblsensor2value = (TextView) view.findViewById(R.id.tvsensor2value);
            TextView lblsensor3value = (TextView) view.findViewById(R.id.tvsensor3value);
            TextView lblsensor4value = (TextView) view.findViewById(R.id.tvsensor4value);
            TextView lbldoor1 = (TextView) view.findViewById(R.id.tvdoor1);
            TextView lbldoor2 = (TextView) view.findViewById(R.id.tvdoor2);
            ImageView imgdoor1 = (ImageView) view.findViewById(R.id.imgdoor1);
            ImageView imgdoor2 = (ImageView) view.findViewById(R.id.imgdoor2);

            TableLayout tbllayout = (TableLayout) view.findViewById(R.id.tbllayout);

            // Both door indicators start hidden on every bind; the door section further down then
            // sets them to visible or invisible for this vehicle.
            imgdoor1.setVisibility(View.GONE);
            imgdoor2.setVisibility(View.GONE);
            lbldoor1.setVisibility(View.GONE);
            lbldoor2.setVisibility(View.GONE);

            // Each sensor assignment is a string compared with equals, so a null value here would
            // throw NullPointerException when this row is drawn.
            String analog1s = thisvehicle.getSensorIDonAnalogOne();
            String digitalio1 = thisvehicle.getSensorIDonDigitalIO1();
            String digitalio2 = thisvehicle.getSensorIDonDigitalIO2();
            String digitalio3 = thisvehicle.getSensorIDonDigitalIO3();
            String onewire1 = thisvehicle.getSensorIDonOneWireData1();
            String onewire2 = thisvehicle.getSensorIDonOneWireData2();
            String onewire3 = thisvehicle.getSensorIDonOneWireData3();
            String onewire4 = thisvehicle.getSensorIDonOneWireData4();


            lblreportedunitno.setText(thisvehicle.getUnitNo());

            // If every assignment is "0", the table is gone. Otherwise it is visible unless
            // digitalio1 is "6" or "10". For example, digitalio1 "2" with the rest "0" shows the
            // table.
            if (analog1s.equals("0") && digitalio1.equals("0") && digitalio2.equals("0") && digitalio3.equals("0") && onewire1.equals("0") && onewire2.equals("0") && onewire3.equals("0") && onewire4.equals("0")) {
                // no sensor is assigned
                tbllayout.setVisibility(View.GONE);
            } else if (!digitalio1.equals("6") && !digitalio1.equals("10")) {
                tbllayout.setVisibility(View.VISIBLE);
            } else {
                tbllayout.setVisibility(View.GONE);
            }


            // This block can make the table visible again after the check above hid it. For
            // example, digitalio1 "6" hides the table, but analog1s "9" with reading "42" shows it
            // with 42. A "-" reading collapses the fuel views with GONE, while no fuel assignment
            // keeps their space with INVISIBLE.
            if (analog1s.equals("9") || analog1s.equals("10")) {
                String fuel = thisvehicle.getAnalog1();
                if (fuel.equals("-")) {
                    imgfuel.setVisibility(View.GONE);
                    lblfuelvalue.setVisibility(View.GONE);

                } else {
                    tbllayout.setVisibility(View.VISIBLE);
                    imgfuel.setVisibility(View.VISIBLE);
                    lblfuelvalue.setVisibility(View.VISIBLE);
                    lblfuelvalue.setText(fuel);
                }
            } else {
                imgfuel.setVisibility(View.INVISIBLE);
                lblfuelvalue.setVisibility(View.INVISIBLE);

            }


            // Each of the four one-wire slots is shown only when its assignment is "1" and its
            // reading is not "-". Otherwise the slot turns INVISIBLE, so the other cells keep
            // their positions in the table.
            if (onewire1.equals("1")) {
                String onewire = thisvehicle.getOnewiredata1();
                if (onewire.equals("-")) {
                    lblsensor1value.setVisibility(View.INVISIBLE);
                    imgtemp.setVisibility(View.INVISIBLE);
                } else {
                    imgtemp.setVisibility(View.VISIBLE);
                    lblsensor1value.setVisibility(View.VISIBLE);
                    lblsensor1value.setText(onewire);
                }

            } else {
                lblsensor1value.setVisibility(View.INVISIBLE);
                imgtemp.setVisibility(View.INVISIBLE);
            }
            if (onewire2.equals("1")) {
                String onewire = thisvehicle.getOnewiredata2();
                if (onewire.equals("-")) {
                    lblsensor2value.setVisibility(View.INVISIBLE);
                    imgtemp2.setVisibility(View.INVISIBLE);
                } else {

                    imgtemp2.setVisibility(View.VISIBLE);
                    lblsensor2value.setVisibility(View.VISIBLE);
                    lblsensor2value.setText(onewire);
                }

            } else {
                lblsensor2value.setVisibility(View.INVISIBLE);
                imgtemp2.setVisibility(View.INVISIBLE);
            }


            if (onewire3.equals("1")) {
                String onewire = thisvehicle.getOnewiredata3();
                if (onewire.equals("-")) {
                    lblsensor3value.setVisibility(View.INVISIBLE);
                    imgtemp3.setVisibility(View.INVISIBLE);
                } else {
                    imgtemp3.setVisibility(View.VISIBLE);
                    lblsensor3value.setVisibility(View.VISIBLE);
                    lblsensor3value.setText(onewire);
                }

            } else {
                lblsensor3value.setVisibility(View.INVISIBLE);
                imgtemp3.setVisibility(View.INVISIBLE);

            }


            if (onewire4.equals("1")) {
                String onewire = thisvehicle.getOnewiredata4();
                if (onewire.equals("-")) {
                    lblsensor4value.setVisibility(View.INVISIBLE);
                    imgtemp4.setVisibility(View.INVISIBLE);
                } else {
                    imgtemp4.setVisibility(View.VISIBLE);
                    lblsensor4value.setVisibility(View.VISIBLE);
                    lblsensor4value.setText(onewire);
                }

            } else {
                lblsensor4value.setVisibility(View.INVISIBLE);
                imgtemp4.setVisibility(View.INVISIBLE);

            }


            // Door sensors
            if (digitalio1.equals("2") || digitalio1.equals("18")) {
                // Any value other than exactly "Open" gets the closed icon. For example, "open" in
                // lowercase shows as closed.
                String door = thisvehicle.getDigital1();
                if (door.equals("-")) {
                    imgdoor1.setVisibility(View.INVISIBLE);
                    lbldoor1.setVisibility(View.INVISIBLE);

                } else {
                    imgdoor1.setVisibility(View.VISIBLE);
                    lbldoor1.setVisibility(View.VISIBLE);
                    if (door.equals("Open")) {
                        imgdoor1.setImageResource(R.drawable.dooropennew);
                    } else {
                        imgdoor1.setImageResource(R.drawable.doorclosenew);
                    }
                }
            } else {
                imgdoor1.setVisibility(View.INVISIBLE);
                lbldoor1.setVisibility(View.INVISIBLE);

            }
            if (digitalio2.equals("2") || digitalio2.equals("18")) {
                String door = thisvehicle.getDigital2();
                if (door.equals("-")) {
                    imgdoor2.setVisibility(View.INVISIBLE);
                    lbldoor2.setVisibility(View.INVISIBLE);

                } else {
                    imgdoor2.setVisibility(View.VISIBLE);
                    lbldoor2.setVisibility(View.VISIBLE);
                    if (door.equals("Open")) {
                        imgdoor2.setImageResource(R.drawable.dooropennew);
                    } else {
                        imgdoor2.setImageResource(R.drawable.doorclosenew);
                    }
                }
            } else {
                imgdoor2.setVisibility(View.INVISIBLE);
                lbldoor2.setVisibility(View.INVISIBLE);

            }


            // These defaults remain if anything in the try block throws, so the row still fills:
            // speed counts as 0 and the time label is blank.
            Integer speed = 0;
            String formatteddatetime = "";

            try {
                // Parsed first. A non-integer such as "12.5" throws here, which skips the date
                // formatting too, so the row shows as not moving and has no time.
                speed = Integer.parseInt(thisvehicle.getSpeed());
                String lastreportedtext = thisvehicle.getLastreported();
                // Expects "day/month/year time". Splitting on "/" gives the day, the month, and
                // "year time", and splitting that last part on a space separates the year from the
                // time. A string with fewer parts throws an index exception, which the catch below
                // absorbs.
                String[] splittext = lastreportedtext.split("/");
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SS");
                // Today's date is formatted with the same dd/MM/yyyy pattern so the date parts can
                // be compared as text. A stored day or month without a leading zero therefore
                // never counts as today.
                String formattedDate1 = df1.format(c.getTime());



                String formattedDate2 =splittext[0] + "/" + splittext[1] + "/" + splittext[2].split(" ")[0];



                if( formattedDate2.equals (formattedDate1.split(" ")[0]))
                {
                    // reported today: show only the time
                    formatteddatetime =  splittext[2].split(" ")[1];

                    SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                    // Overwrites the raw time set just above with a 12-hour form. For example,
                    // "14:05:00" becomes "02:05 PM", with the AM/PM marker taken from the default
                    // locale.
                    formatteddatetime = fmt.format(df2.parse(splittext[2].split(" ")[1]));

                    // This replaces the custom font set earlier, and the else branch uses bold
                    // instead, so the label's style shows whether the last report was today.
                    lblreporteddatetime.setTypeface(Typeface.DEFAULT);
                    lblreporteddatetime.setTextColor(getResources().getColor(R.color.mycolor));
                }
                else
                {
                    // For older reports, shows the stored date followed by the raw time string,
                    // without 12-hour conversion.
                    formatteddatetime =  formattedDate2 + " " + splittext[2].split(" ")[1];
                    lblreporteddatetime.setTextColor(getResources().getColor(R.color.notreportingback));
                    lblreporteddatetime.setTypeface(Typeface.DEFAULT_BOLD);


                }
            } catch (Exception rr) {
                rr.printStackTrace();
            }

            // Set whether or not parsing succeeded. The raw speed text is always stored, even when
            // it is hidden below, so the click listener can still read it.
            lblvehicleno.setText(thisvehicle.getVehicleno());
            lbllocation.setText(thisvehicle.getLocation());
            lbllat.setText(thisvehicle.getLat());
            lbllon.setText(thisvehicle.getLon());
            lblspeed.setText(thisvehicle.getSpeed());
            lblreporteddatetime.setText(formatteddatetime);



            int colorOnline = getResources().getColor(R.color.movingvehicle);
            int colorOffline = getResources().getColor(R.color.normalvehicle);

            // Only a positive parsed speed counts as moving: it colours the vehicle number and
            // shows the speed. A zero or unparsable speed hides the speed but keeps its space.
            if(speed > 0)
            {
                lblvehicleno.setTextColor(colorOnline);
                lblspeed.setVisibility(View.VISIBLE);


            }
            else
            {
                lblvehicleno.setTextColor(colorOffline);
                lblspeed.setVisibility(View.INVISIBLE);
            }


            return view;
        }




    }



    /**
     * Static, so it holds no hidden reference to the activity, only the context given explicitly.
     * onClick expects the clicked view to contain the row's text view ids; if any is missing,
     * findViewById returns null and reading its text throws.
     */
    private static class MyOnclickListener implements View.OnClickListener {

        final Context mContext;

        public MyOnclickListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onClick(View view) {


            TextView lblvehicleno =(TextView) view.findViewById(R.id.tvvehiclenonew);
            TextView lblunitno =(TextView) view.findViewById(R.id.tvvehiclereportedUnitNo);
            TextView lbllat =(TextView) view.findViewById(R.id.tvlatnew);
            TextView lbllon =(TextView) view.findViewById(R.id.tvlonnew);
            TextView lbllocation =(TextView) view.findViewById(R.id.tvlocationnew);
            TextView lblspeed =(TextView) view.findViewById(R.id.tvvehiclespeed);


            // The receiving screen must read the same six keys used below; every value is the text
            // shown in the row, not the original data object.
            Intent intent = new Intent(mContext, trackvehicle.class);

            Bundle gps = new Bundle();

            gps.putString("lat",lbllat.getText().toString());
            gps.putString("lon",lbllon.getText().toString());
            gps.putString("vehicleno",lblvehicleno.getText().toString());
            gps.putString("unitNo",lblunitno.getText().toString());
            gps.putString("location",lbllocation.getText().toString());
            gps.putString("speed",lblspeed.getText().toString());

            intent.putExtras(gps);
            mContext.startActivity(intent);



        }
    }


    private void populatevehiclelist()
    {
        // Passes the company id, the master list, the spinner, this activity and the user id, in
        // this order, all read from Login's static fields at call time.
        new ListVehicleAsyncNew().execute(Login.companyid,myvehiclelist,spinner,listvehiclenew.this,Login.userid);

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing UserDesk in the task. The "Exit me"
        // extra travels with the intent for UserDesk to read.
        Intent intent = new Intent(listvehiclenew.this,
                UserDesk.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Exit me", true);
        startActivity(intent);
        finish();
        // Called after startActivity and finish so this custom animation replaces the default
        // transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


}
