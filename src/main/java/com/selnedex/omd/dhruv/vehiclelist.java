/*
 * Holds one row of the vehicle list as plain strings: the vehicle and unit, where it is and how
 * fast it goes, when it last reported, and, for each of two analog, three digital and four
 * one-wire inputs, the sensor id on that input and its reading. The constructor copies its 25
 * arguments into the fields in the order given. Each getter returns one field unchanged. Nothing
 * is parsed, checked or converted, so lat, lon and speed stay text and a null argument comes back
 * as null.
 */
package com.selnedex.omd.dhruv;

/**
 * One vehicle of the vehicle list: position, speed, last report ("dd/MM/yyyy HH:mm:ss"), the
 * sensor ids on each input and that input's reading ("-" means no reading).
 */
public class vehiclelist {
    /**
     * Position, speed and report time are kept as the text they arrive as. Any caller that needs a
     * number or a date must parse it, and the last report keeps the dd/MM/yyyy HH:mm:ss form named
     * in the class comment.
     */
    private String vehicleno, unitNo, location, lat, lon, speed, lastreported;
    /**
     * Each sensor id field pairs with the reading of the same input: sensorIDonAnalogOne goes with
     * analog1, sensorIDonDigitalIO2 with digital2, and sensorIDonOneWireData4 with onewiredata4.
     */
    private String sensorIDonAnalogOne, sensorIDonAnalogTwo;
    private String sensorIDonDigitalIO1, sensorIDonDigitalIO2, sensorIDonDigitalIO3;
    private String sensorIDonOneWireData1, sensorIDonOneWireData2, sensorIDonOneWireData3, sensorIDonOneWireData4;
    private String analog1, analog2, digital1, digital2, digital3;
    private String onewiredata1, onewiredata2, onewiredata3, onewiredata4;

    /**
     * All 25 parameters are Strings, so the compiler cannot catch two swapped arguments. Callers
     * must pass them in exactly this order: the seven vehicle fields, then the nine sensor ids,
     * then the nine readings in the same input order as the ids.
     */
    public vehiclelist(String vehicleno, String unitNo, String location, String lat, String lon, String speed,
                       String lastreported, String sensorIDonAnalogOne, String sensorIDonAnalogTwo,
                       String sensorIDonDigitalIO1, String sensorIDonDigitalIO2, String sensorIDonDigitalIO3,
                       String sensorIDonOneWireData1, String sensorIDonOneWireData2,
                       String sensorIDonOneWireData3, String sensorIDonOneWireData4,
                       String analog1, String analog2, String digital1, String digital2, String digital3,
                       String onewiredata1, String onewiredata2, String onewiredata3, String onewiredata4) {
        this.vehicleno = vehicleno;
        this.unitNo = unitNo;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.speed = speed;
        this.lastreported = lastreported;
        this.sensorIDonAnalogOne = sensorIDonAnalogOne;
        this.sensorIDonAnalogTwo = sensorIDonAnalogTwo;
        this.sensorIDonDigitalIO1 = sensorIDonDigitalIO1;
        this.sensorIDonDigitalIO2 = sensorIDonDigitalIO2;
        this.sensorIDonDigitalIO3 = sensorIDonDigitalIO3;
        this.sensorIDonOneWireData1 = sensorIDonOneWireData1;
        this.sensorIDonOneWireData2 = sensorIDonOneWireData2;
        this.sensorIDonOneWireData3 = sensorIDonOneWireData3;
        this.sensorIDonOneWireData4 = sensorIDonOneWireData4;
        this.analog1 = analog1;
        this.analog2 = analog2;
        this.digital1 = digital1;
        this.digital2 = digital2;
        this.digital3 = digital3;
        this.onewiredata1 = onewiredata1;
        this.onewiredata2 = onewiredata2;
        this.onewiredata3 = onewiredata3;
        this.onewiredata4 = onewiredata4;
    }

    /**
     * Each getter returns the stored string as it is. A "-" reading is passed through, so callers
     * must test for it before treating a value as a number.
     */
    public String getVehicleno() { return vehicleno; }
    public String getUnitNo() { return unitNo; }
    public String getLocation() { return location; }
    public String getLat() { return lat; }
    public String getLon() { return lon; }
    public String getSpeed() { return speed; }
    public String getLastreported() { return lastreported; }
    public String getSensorIDonAnalogOne() { return sensorIDonAnalogOne; }
    public String getSensorIDonAnalogTwo() { return sensorIDonAnalogTwo; }
    public String getSensorIDonDigitalIO1() { return sensorIDonDigitalIO1; }
    public String getSensorIDonDigitalIO2() { return sensorIDonDigitalIO2; }
    public String getSensorIDonDigitalIO3() { return sensorIDonDigitalIO3; }
    public String getSensorIDonOneWireData1() { return sensorIDonOneWireData1; }
    public String getSensorIDonOneWireData2() { return sensorIDonOneWireData2; }
    public String getSensorIDonOneWireData3() { return sensorIDonOneWireData3; }
    public String getSensorIDonOneWireData4() { return sensorIDonOneWireData4; }
    public String getAnalog1() { return analog1; }
    public String getAnalog2() { return analog2; }
    public String getDigital1() { return digital1; }
    public String getDigital2() { return digital2; }
    public String getDigital3() { return digital3; }
    public String getOnewiredata1() { return onewiredata1; }
    public String getOnewiredata2() { return onewiredata2; }
    public String getOnewiredata3() { return onewiredata3; }
    public String getOnewiredata4() { return onewiredata4; }
}
