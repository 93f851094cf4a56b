/*
 * Plain holder for date, wifi, mobile and total text values.
 */
package talrinor.test.labs.speedtest;

import android.content.Context;

public class DataInfo {

    public String date, wifi, mobile, total;
    Context context;
    public DataInfo() {
    }

}
