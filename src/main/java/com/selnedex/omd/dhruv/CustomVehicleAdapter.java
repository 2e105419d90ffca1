/*
 * Binds a list of vehiclelist records to cards in a RecyclerView, showing each vehicle's number,
 * unit number, speed, last report time, location, coordinates and any sensor readings.
 * onCreateViewHolder inflates the card layout and gives it the click listener held by
 * listvehiclenew, and VehicleViewHolder looks up every child view once per card. onBindViewHolder
 * then reads the record at the given position and chooses the visibility of the sensor table and
 * of each sensor cell from string sensor IDs. It then formats the last-report time against today's
 * date and colours the card by whether the parsed speed is above zero. Cards are recycled, so each
 * bind sets visibility again for every cell it handles instead of relying on the layout's
 * defaults.
 */
package com.selnedex.omd.dhruv;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the shared data, font and context; all per-card view state lives in VehicleViewHolder and
 * is rewritten on every bind.
 */
public class CustomVehicleAdapter extends RecyclerView.Adapter<CustomVehicleAdapter.VehicleViewHolder> {

    /**
     * The caller's list is stored by reference, so every position and the item count read it live;
     * after changing it the caller has to notify the adapter.
     */
    ArrayList<vehiclelist> vehicleListDown;
    /**
     * Loaded once in the constructor and applied to several text views on every bind.
     */
    Typeface fontRegular;
    /**
     * Used during binding to look up colour resources.
     */
    Context context;

    public CustomVehicleAdapter(ArrayList<vehiclelist> vehicleListDown,Context context) {
        this.context=context;
        this.vehicleListDown=vehicleListDown;
        // The font is read from the app's assets each time an adapter is built, so
        // fonts/futura.ttf has to be packaged with the app.
        fontRegular = Typeface.createFromAsset(context.getAssets(),"fonts/futura.ttf");
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_layput, parent, false);

        // One static listener from listvehiclenew is read at the moment each card is inflated and
        // shared by all cards, so it has to be assigned before the list first lays out its cards.
        view.setOnClickListener(listvehiclenew.myOnClickListener);

        VehicleViewHolder vehicleViewHolder = new VehicleViewHolder(view);
        return vehicleViewHolder;
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, final int position) {

        // Copies the holder's views into locals so the rest of the method can refer to them by
        // short names; the holder still owns the views.
        final TextView vehicleNoNew = holder.vehicleNoNew;
        final TextView vehicleSpeed = holder.vehicleSpeed;
        final TextView lastUpdateDateTime = holder.lastUpdateDateTime;
        final TextView reportedUnitNo = holder.reportedUnitNo;
        final TextView locationNew = holder.locationNew;
        final TextView latitudeNew = holder.latitudeNew;
        final TextView longitudeNew = holder.longitudeNew;
        final TableLayout tableLayout = holder.tableLayout;
        final ImageView imageTemp1 = holder.imageTemp1;
        final ImageView imageTemp2 = holder.imageTemp2;
        final ImageView imageTemp3 = holder.imageTemp3;
        final ImageView imageTemp4 = holder.imageTemp4;
        final TextView sensor1Value = holder.sensor1Value;
        final TextView sensor2Value = holder.sensor2Value;
        final TextView sensor3Value = holder.sensor3Value;
        final TextView sensor4Value = holder.sensor4Value;
        final ImageView imageDoor1 = holder.imageDoor1;
        final ImageView imageDoor2 = holder.imageDoor2;
        final ImageView imageDoor3 = holder.imageDoor3;
        final ImageView fuelNew = holder.fuelNew;
        final ImageView analogOneImage = holder.AnalogOne;
        final ImageView analogTwoImage = holder.AnalogTwo;
        final TextView door1Value = holder.door1Value;
        final TextView door2Value = holder.door2Value;
        final TextView door3Value = holder.door3Value;
        final TextView fuelValue = holder.fuelValue;
        final TextView analogOneValue = holder.AnalogOneValue;
        final TextView analogTwoValue = holder.AnalogTwoValue;

        // The regular font is reapplied on each bind; the time label's typeface is replaced
        // further down when its date parses.
        vehicleNoNew.setTypeface(fontRegular);
        lastUpdateDateTime.setTypeface(fontRegular);
        locationNew.setTypeface(fontRegular);
        vehicleSpeed.setTypeface(fontRegular);
        imageDoor1.setVisibility(View.GONE);
        imageDoor2.setVisibility(View.GONE);
        imageDoor3.setVisibility(View.GONE);
        door1Value.setVisibility(View.GONE);
        door2Value.setVisibility(View.GONE);
        door3Value.setVisibility(View.GONE);

        // Every sensor ID is compared with equals on the string itself, so none of these getters
        // may return null or binding throws a NullPointerException.
        final String sensorIDonAnalogOne = vehicleListDown.get(position).getSensorIDonAnalogOne();
        final String sensorIDonAnalogTwo = vehicleListDown.get(position).getSensorIDonAnalogTwo();
        final String sensorIDonDigitalIO1 = vehicleListDown.get(position).getSensorIDonDigitalIO1();
        final String sensorIDonDigitalIO2 = vehicleListDown.get(position).getSensorIDonDigitalIO2();
        final String sensorIDonDigitalIO3 = vehicleListDown.get(position).getSensorIDonDigitalIO3();
        final String sensorIDonOneWireData1 = vehicleListDown.get(position).getSensorIDonOneWireData1();
        final String sensorIDonOneWireData2 = vehicleListDown.get(position).getSensorIDonOneWireData2();
        final String sensorIDonOneWireData3 = vehicleListDown.get(position).getSensorIDonOneWireData3();
        final String sensorIDonOneWireData4 = vehicleListDown.get(position).getSensorIDonOneWireData4();

        // The unit number is set as given, before any sensor logic, so it shows even when later
        // parsing fails.
        reportedUnitNo.setText(vehicleListDown.get(position).getUnitNo());

        // The table starts hidden only when analog one and all digital and one-wire IDs are "0";
        // analog two is not part of this test. Any analog block below can still make it visible
        // again.
        if(sensorIDonAnalogOne.equals("0") && sensorIDonDigitalIO1.equals("0") && sensorIDonDigitalIO2.equals("0") && sensorIDonDigitalIO3.equals("0") && sensorIDonOneWireData1.equals("0") && sensorIDonOneWireData2.equals("0") && sensorIDonOneWireData3.equals("0") && sensorIDonOneWireData4.equals("0")){
            tableLayout.setVisibility(View.GONE);
        } else {
            // When digital IO 1 is "6" or "10", the table is shown only if IO 2 is "2" and
            // one-wire 1 is "1". For example, IO1 "10", IO2 "2" and one-wire 1 "0" hide it unless
            // an analog reading re-shows it.
            if(sensorIDonDigitalIO1.equals("6") || sensorIDonDigitalIO1.equals("10")){
                if(sensorIDonDigitalIO2.equals("2") && sensorIDonOneWireData1.equals("1")){
                    tableLayout.setVisibility(View.VISIBLE);
                } else {
                    tableLayout.setVisibility(View.GONE);
                }
            } else {
                tableLayout.setVisibility(View.VISIBLE);
            }
        }


        //Analog 1 Fuel set
        if (sensorIDonAnalogOne.equals("9")) {
            final String analog1 = vehicleListDown.get(position).getAnalog1();
            // A reading of "-" collapses the fuel cell with GONE, freeing its space. An ID other
            // than "9" uses INVISIBLE, which keeps the space in the row.
            if(analog1.equals("-")){
                fuelNew.setVisibility(View.GONE);
                fuelValue.setVisibility(View.GONE);
            } else {
                // A real reading forces the table visible even when the ID test above hid it.
                tableLayout.setVisibility(View.VISIBLE);
                fuelNew.setVisibility(View.VISIBLE);
                fuelValue.setVisibility(View.VISIBLE);
                fuelValue.setText(analog1);
            }
        } else {
            fuelNew.setVisibility(View.INVISIBLE);
            fuelValue.setVisibility(View.INVISIBLE);
        }

        //Analog 1 Temperature set
        if (sensorIDonAnalogOne.equals("12")) {
            final String analog1 = vehicleListDown.get(position).getAnalog1();
            // Analog one ID "12" fills a separate image and value pair, with the same "-" and
            // force-visible handling as the fuel cell. Because IDs "9" and "12" exclude each
            // other, at most one of the two pairs shows a reading.
            if(analog1.equals("-")){
                analogOneImage.setVisibility(View.GONE);
                analogOneValue.setVisibility(View.GONE);
            } else {
                tableLayout.setVisibility(View.VISIBLE);
                analogOneImage.setVisibility(View.VISIBLE);
                analogOneValue.setVisibility(View.VISIBLE);
                analogOneValue.setText(analog1);
            }
        } else {
            analogOneImage.setVisibility(View.INVISIBLE);
            analogOneValue.setVisibility(View.INVISIBLE);
        }

        //Analog 2 Fuel Temperature set
        if (!sensorIDonAnalogTwo.equals("9") && !sensorIDonAnalogTwo.equals("12")){
            // Analog two shares one image for both kinds of sensor, so it stays blank for any ID
            // other than "9" or "12".
            analogTwoImage.setVisibility(View.INVISIBLE);
            analogTwoValue.setVisibility(View.INVISIBLE);
        } else {
            final String analog2 = vehicleListDown.get(position).getAnalog2();
            if(analog2.equals("-")){
                analogTwoImage.setVisibility(View.GONE);
                analogTwoValue.setVisibility(View.GONE);
            } else {
                tableLayout.setVisibility(View.VISIBLE);
                analogTwoImage.setVisibility(View.VISIBLE);
                analogTwoValue.setVisibility(View.VISIBLE);
                analogTwoValue.setText(analog2);
                // The picture is chosen after the value is set: ID "12" gets the tempo drawable
                // after its maximum height is set to 0, and ID "9" gets the fuelnew drawable.
                if (sensorIDonAnalogTwo.equals("12")) {
                    analogTwoImage.setMaxHeight(0);
                    analogTwoImage.setImageResource(R.drawable.tempo);
                }
                if (sensorIDonAnalogTwo.equals("9")) {
                    analogTwoImage.setImageResource(R.drawable.fuelnew);
                }
            }
        }

        //OneWire 1 Temperature set
        if (sensorIDonOneWireData1.equals("1")) {
            final String onewiredata1 = vehicleListDown.get(position).getOnewiredata1();
            // Each one-wire slot shows its reading only when its ID is "1" and the value is not
            // "-". Both cases that fail use INVISIBLE, so the four temperature cells keep their
            // places. Unlike the analog blocks, these never change the table's visibility.
            if (onewiredata1.equals("-")) {
                sensor1Value.setVisibility(View.INVISIBLE);
                imageTemp1.setVisibility(View.INVISIBLE);
            } else {
                imageTemp1.setVisibility(View.VISIBLE);
                sensor1Value.setVisibility(View.VISIBLE);
                sensor1Value.setText(onewiredata1);
            }
        } else {
            sensor1Value.setVisibility(View.INVISIBLE);
            imageTemp1.setVisibility(View.INVISIBLE);
        }

        //OneWire 2 Temperature set
        if (sensorIDonOneWireData2.equals("1")) {
            final String onewiredata2 = vehicleListDown.get(position).getOnewiredata2();
            if (onewiredata2.equals("-")) {
                sensor2Value.setVisibility(View.INVISIBLE);
                imageTemp2.setVisibility(View.INVISIBLE);
            } else {
                imageTemp2.setVisibility(View.VISIBLE);
                sensor2Value.setVisibility(View.VISIBLE);
                sensor2Value.setText(onewiredata2);
            }
        } else {
            sensor2Value.setVisibility(View.INVISIBLE);
            imageTemp2.setVisibility(View.INVISIBLE);
        }

        //OneWire 3 Temperature set
        if (sensorIDonOneWireData3.equals("1")) {
            final String onewiredata3 = vehicleListDown.get(position).getOnewiredata3();
            if (onewiredata3.equals("-")) {
                sensor3Value.setVisibility(View.INVISIBLE);
                imageTemp3.setVisibility(View.INVISIBLE);
            } else {
                imageTemp3.setVisibility(View.VISIBLE);
                sensor3Value.setVisibility(View.VISIBLE);
                sensor3Value.setText(onewiredata3);
            }
        } else {
            sensor3Value.setVisibility(View.INVISIBLE);
            imageTemp3.setVisibility(View.INVISIBLE);
        }

        //OneWire 4 Temperature set
        if (sensorIDonOneWireData4.equals("1")) {
            final String onewiredata4 = vehicleListDown.get(position).getOnewiredata4();
            if (onewiredata4.equals("-")) {
                sensor4Value.setVisibility(View.INVISIBLE);
                imageTemp4.setVisibility(View.INVISIBLE);
            } else {
                imageTemp4.setVisibility(View.VISIBLE);
                sensor4Value.setVisibility(View.VISIBLE);
                sensor4Value.setText(onewiredata4);
            }
        } else {
            sensor4Value.setVisibility(View.INVISIBLE);
            imageTemp4.setVisibility(View.INVISIBLE);
        }

        //Door 1 Sensor Set
        if(sensorIDonDigitalIO1.equals("2") || sensorIDonDigitalIO1.equals("18")){
            final String digital1 = vehicleListDown.get(position).getDigital1();
            // Door 1 takes its state from digital1 when IO 1 is "2" or "18". Only the exact text
            // "Open" picks the open drawable; any other value except "-" shows the closed
            // drawable.
            if(digital1.equals("-")){
                imageDoor1.setVisibility(View.INVISIBLE);
                door1Value.setVisibility(View.INVISIBLE);
            } else {
                imageDoor1.setVisibility(View.VISIBLE);
                door1Value.setVisibility(View.VISIBLE);
                if (digital1.equals("Open")) {
                    imageDoor1.setImageResource(R.drawable.dooropennew);
                } else {
                    imageDoor1.setImageResource(R.drawable.doorclosenew);
                }
            }
        } else {
            imageDoor1.setVisibility(View.INVISIBLE);
            door1Value.setVisibility(View.INVISIBLE);
        }

        //Even IO Set
        if(sensorIDonDigitalIO1.equals("10") && sensorIDonDigitalIO2.equals("2")){
            // Runs after the door 1 block and so overrides it. With IO 1 "10" and IO 2 "2", door 1
            // is driven by the digital2 value.
            final String digital2 = vehicleListDown.get(position).getDigital2();
            if(digital2.equals("-")){
                imageDoor1.setVisibility(View.INVISIBLE);
                door1Value.setVisibility(View.INVISIBLE);
            } else {
                imageDoor1.setVisibility(View.VISIBLE);
                door1Value.setVisibility(View.VISIBLE);
                if (digital2.equals("Open")) {
                    imageDoor1.setImageResource(R.drawable.dooropennew);
                } else {
                    imageDoor1.setImageResource(R.drawable.doorclosenew);
                }
            }
        }
        // Door 2 follows digital2 when IO 2 is "2" or "18", with the same "-" and "Open" handling
        // as door 1.
        if(sensorIDonDigitalIO2.equals("2") || sensorIDonDigitalIO2.equals("18")){
            final String digital2 = vehicleListDown.get(position).getDigital2();
            if(digital2.equals("-")){
                imageDoor2.setVisibility(View.INVISIBLE);
                door2Value.setVisibility(View.INVISIBLE);
            } else {
                imageDoor2.setVisibility(View.VISIBLE);
                door2Value.setVisibility(View.VISIBLE);
                if (digital2.equals("Open")) {
                    imageDoor2.setImageResource(R.drawable.dooropennew);
                } else {
                    imageDoor2.setImageResource(R.drawable.doorclosenew);
                }
            }
        } else {
            imageDoor2.setVisibility(View.INVISIBLE);
            door2Value.setVisibility(View.INVISIBLE);
        }
        // Runs after the door 2 block and overrides it. With IO 1 "10" and IO 3 "2", door 2 is
        // driven again by the digital2 value.
        if(sensorIDonDigitalIO1.equals("10") && sensorIDonDigitalIO3.equals("2")){
            final String digital2 = vehicleListDown.get(position).getDigital2();
            if(digital2.equals("-")){
                imageDoor2.setVisibility(View.INVISIBLE);
                door2Value.setVisibility(View.INVISIBLE);
            } else {
                imageDoor2.setVisibility(View.VISIBLE);
                door2Value.setVisibility(View.VISIBLE);
                if (digital2.equals("Open")) {
                    imageDoor2.setImageResource(R.drawable.dooropennew);
                } else {
                    imageDoor2.setImageResource(R.drawable.doorclosenew);
                }
            }
        }

        //Door 3 Sensor Set && Even IO Set For Data
        if(sensorIDonDigitalIO3.equals("2") || sensorIDonDigitalIO3.equals("18")){
            // Door 3 follows digital3 when IO 3 is "2" or "18"; otherwise its cell is INVISIBLE.
            final String digital3 = vehicleListDown.get(position).getDigital3();
            if(digital3.equals("-")){
                imageDoor3.setVisibility(View.INVISIBLE);
                door3Value.setVisibility(View.INVISIBLE);
            } else {
                imageDoor3.setVisibility(View.VISIBLE);
                door3Value.setVisibility(View.VISIBLE);
                if (digital3.equals("Open")) {
                    imageDoor3.setImageResource(R.drawable.dooropennew);
                } else {
                    imageDoor3.setImageResource(R.drawable.doorclosenew);
                }
            }
        } else {
            imageDoor3.setVisibility(View.INVISIBLE);
            door3Value.setVisibility(View.INVISIBLE);
        }


        //Get Integer Value of Speed and the last reported time
        Integer tspeed=0;
        // These defaults stay in place when parsing fails: speed 0 and an empty time label.
        String LastReportedTime="";
        // Speed is parsed before the date. A non-integer speed throws at once, which skips the
        // date handling too and leaves the time label blank and the speed hidden.
        try{
            tspeed=Integer.parseInt(vehicleListDown.get(position).getSpeed());
            String lastupdateDate=vehicleListDown.get(position).getLastreported();
            // The report string is expected as "dd/MM/yyyy HH:mm:ss…". Splitting on "/" gives day,
            // month and "yyyy HH:mm:ss"; a string with fewer parts or no space throws inside this
            // try.
            String datetimevalue[]=lastupdateDate.split("/");
            Calendar calendarnew=Calendar.getInstance();
            SimpleDateFormat sdfnewdt=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SS");
            String currentdate=sdfnewdt.format(calendarnew.getTime());

            // Rebuilds "dd/MM/yyyy" from the record so it can be compared as text with today's
            // date, which is formatted with the same day-first pattern. The record's day and month
            // must be two-digit, zero-padded values to match.
            String tempdate=datetimevalue[0]+"/"+datetimevalue[1]+"/"+datetimevalue[2].split(" ")[0];

            // Only the date before the space in the current timestamp is compared, so any time
            // earlier today counts as today.
            if(tempdate.equals(currentdate.split(" ")[0])){
                // Reported today: show only the time in 12-hour format
                LastReportedTime=datetimevalue[2].split(" ")[1];
                // Converts the 24-hour time to 12-hour form with AM/PM; for example 14:07:33
                // becomes 02:07 PM. Parsing with "HH:mm:ss" reads the leading part, so trailing
                // fractions are ignored.
                LastReportedTime=new SimpleDateFormat("hh:mm a")
                        .format(new SimpleDateFormat("HH:mm:ss")
                                .parse(datetimevalue[2].split(" ")[1]));
                // Reports from today use the default typeface and white text, which replaces the
                // font set earlier for this label.
                lastUpdateDateTime.setTypeface(Typeface.DEFAULT);
                lastUpdateDateTime.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                // Older reports show both date and time, in bold with the notreportingback colour.
                // These styles are set only inside the try, so a failed parse leaves the styling
                // from the card's previous bind.
                LastReportedTime = tempdate + " " + datetimevalue[2].split(" ")[1];
                lastUpdateDateTime.setTextColor(context.getResources().getColor(R.color.notreportingback));
                lastUpdateDateTime.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        catch (Exception e){
            // Any parse or index error is only printed; binding goes on with the defaults so the
            // card still fills in.
            e.printStackTrace();
        }

        //Set text On List View
        vehicleNoNew.setText(" "+vehicleListDown.get(position).getVehicleno());
        locationNew.setText(vehicleListDown.get(position).getLocation());
        latitudeNew.setText(vehicleListDown.get(position).getLat());
        longitudeNew.setText(vehicleListDown.get(position).getLon());
        // The raw speed string is shown as given; only the parsed integer decides below whether it
        // is visible.
        vehicleSpeed.setText(vehicleListDown.get(position).getSpeed());
        lastUpdateDateTime.setText(LastReportedTime);


        //Intializing Color Variable
        final int movingvehicle=context.getResources().getColor(R.color.movingvehicle);
        // A stopped vehicle's number uses the same white colour as a time label reported today.
        final int stoppedvehicle=context.getResources().getColor(R.color.white_color);

        //Changing Color according to moving/Stopped Vehicles & Respective Visible/Invisible Speed
        if(tspeed>0){
            // Only a parsed speed above zero counts as moving. Zero, a negative value or an
            // unparseable speed (left at 0) gives white text and an INVISIBLE speed that still
            // keeps its space.
            vehicleNoNew.setTextColor(movingvehicle);
            vehicleSpeed.setVisibility(View.VISIBLE);
        }  else {
            vehicleNoNew.setTextColor(stoppedvehicle);
            vehicleSpeed.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so the number of cards follows the list's current size.
        return vehicleListDown.size();
    }

    /**
     * Caches every child of one card so binding avoids repeated view lookups. It is static, so it
     * holds no reference to the adapter.
     */
    public static class VehicleViewHolder extends RecyclerView.ViewHolder{

        TextView vehicleNoNew;
        TextView vehicleSpeed;
        TextView lastUpdateDateTime;
        TextView reportedUnitNo;
        TextView locationNew;
        TextView latitudeNew;
        TextView longitudeNew;
        TableLayout tableLayout;
        ImageView imageTemp1;
        ImageView imageTemp2;
        ImageView imageTemp3;
        ImageView imageTemp4;
        TextView sensor1Value;
        TextView sensor2Value;
        TextView sensor3Value;
        TextView sensor4Value;
        ImageView imageDoor1;
        ImageView imageDoor2;
        ImageView imageDoor3;
        ImageView fuelNew;
        ImageView AnalogOne;
        ImageView AnalogTwo;
        TextView door1Value;
        TextView door2Value;
        TextView door3Value;
        TextView fuelValue;
        TextView AnalogOneValue;
        TextView AnalogTwoValue;


        public VehicleViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in card_view_layput with the matching view type. A missing id
            // leaves its field null and the next bind fails when it uses that view, and a wrong
            // type fails the cast here.
            this.vehicleNoNew = (TextView) itemView.findViewById(R.id.tvvehiclenonew);
            this.vehicleSpeed = (TextView) itemView.findViewById(R.id.tvvehiclespeed);
            this.lastUpdateDateTime = (TextView) itemView.findViewById(R.id.tvvehiclereporteddatetime);
            this.reportedUnitNo = (TextView) itemView.findViewById(R.id.tvvehiclereportedUnitNo);
            this.locationNew = (TextView) itemView.findViewById(R.id.tvlocationnew);
            this.latitudeNew = (TextView) itemView.findViewById(R.id.tvlatnew);
            this.longitudeNew = (TextView) itemView.findViewById(R.id.tvlonnew);
            this.tableLayout = (TableLayout) itemView.findViewById(R.id.tbllayout);
            this.imageTemp1 = (ImageView) itemView.findViewById(R.id.imgtemp);
            this.imageTemp2 = (ImageView) itemView.findViewById(R.id.imgtemp2);
            this.imageTemp3 = (ImageView) itemView.findViewById(R.id.imgtemp3);
            this.imageTemp4 = (ImageView) itemView.findViewById(R.id.imgtemp4);
            this.sensor1Value = (TextView) itemView.findViewById(R.id.tvsensor1value);
            this.sensor2Value = (TextView) itemView.findViewById(R.id.tvsensor2value);
            this.sensor3Value = (TextView) itemView.findViewById(R.id.tvsensor3value);
            this.sensor4Value = (TextView) itemView.findViewById(R.id.tvsensor4value);
            this.imageDoor1 = (ImageView) itemView.findViewById(R.id.imgdoor1);
            this.imageDoor2 = (ImageView) itemView.findViewById(R.id.imgdoor2);
            this.imageDoor3 = (ImageView) itemView.findViewById(R.id.imgdoor3);
            this.fuelNew = (ImageView) itemView.findViewById(R.id.imgfuel);
            this.AnalogOne = (ImageView) itemView.findViewById(R.id.imgAnalog1);
            this.AnalogTwo = (ImageView) itemView.findViewById(R.id.imgAnalog2);
            this.door1Value = (TextView) itemView.findViewById(R.id.tvdoor1);
            this.door2Value = (TextView) itemView.findViewById(R.id.tvdoor2);
            this.door3Value = (TextView) itemView.findViewById(R.id.tvdoor3);
            this.fuelValue = (TextView) itemView.findViewById(R.id.tvfuelvalue);
            this.AnalogOneValue = (TextView) itemView.findViewById(R.id.tvAnalog1value);
            this.AnalogTwoValue = (TextView) itemView.findViewById(R.id.tvAnalog2value);
        }
    }
}
