/*
 * Holds one day's row of the vehicle analysis report: serial number, vehicle number, date, running
 * kilometres, running time and stoppage time.
 */
package com.selnedex.omd.dhruv;

/**
 * One day's row of the daily vehicle analysis report.
 */
public class searchlist {
    /**
     * Every value is kept as the string it was given, with no parsing or formatting.
     */
    private String srno, vehicleno, date, totalrunningkms, totalrunningtime, totalstopagetime;

    /**
     * The arguments are stored in the order serial, vehicle, date, kms, running time, stoppage
     * time.
     */
    public searchlist(String srno, String vehicleno, String date, String totalrunningkms, String totalrunningtime, String totalstopagetime) {
        this.srno = srno;
        this.vehicleno = vehicleno;
        this.date = date;
        this.totalrunningkms = totalrunningkms;
        this.totalrunningtime = totalrunningtime;
        this.totalstopagetime = totalstopagetime;
    }

    public String getSrno() { return srno; }
    public String getdate() { return date; }
    public String getTotalrunningkms() { return totalrunningkms; }
    public String getTotalrunningtime() { return totalrunningtime; }
    public String getTotalstopagetime() { return totalstopagetime; }
}
