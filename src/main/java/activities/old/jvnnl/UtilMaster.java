/*
 * Holds one set of connection details as public static strings, with matching static getters and
 * setters. Any code in the process reads and writes the same shared values without needing an
 * instance. Each setter simply replaces its field, so the last write wins, and every field stays
 * null until something sets it. Nothing coordinates access from different threads.
 */
package activities.old.jvnnl;

/**
 * The fields are public as well as having accessors, so callers can skip the setters. The
 * accessors add no checking or conversion.
 */
public class UtilMaster {
    public static String conn_no;
    public static String name;
    public static String house_no;
    public static String addr;
    public static String tariff;
    public static String prev_rdng;
    public static String prev_rdng_status;
    public static String sitecode;
    public static String prev_rdng_date;
    public static String present_monthyear;
    public static String average_units;

    /**
     * Getters return the stored reference as it is, null included. Every value is kept as a
     * String, so any parsing is left to the caller.
     */
    public static String getConn_no() {
        return conn_no;
    }

    /**
     * Setters take any value, including null or an empty string, and overwrite the shared field
     * for all readers.
     */
    public static void setConn_no(String conn_no) {
        UtilMaster.conn_no = conn_no;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        UtilMaster.name = name;
    }

    public static String getHouse_no() {
        return house_no;
    }

    public static void setHouse_no(String house_no) {
        UtilMaster.house_no = house_no;
    }

    public static String getAddr() {
        return addr;
    }

    public static void setAddr(String addr) {
        UtilMaster.addr = addr;
    }

    public static String getTariff() {
        return tariff;
    }

    public static void setTariff(String tariff) {
        UtilMaster.tariff = tariff;
    }

    public static String getPrev_rdng() {
        return prev_rdng;
    }

    public static void setPrev_rdng(String prev_rdng) {
        UtilMaster.prev_rdng = prev_rdng;
    }

    public static String getPrev_rdng_status() {
        return prev_rdng_status;
    }

    public static void setPrev_rdng_status(String prev_rdng_status) {
        UtilMaster.prev_rdng_status = prev_rdng_status;
    }

    public static String getSitecode() {
        return sitecode;
    }

    public static void setSitecode(String sitecode) {
        UtilMaster.sitecode = sitecode;
    }

    public static String getPrev_rdng_date() {
        return prev_rdng_date;
    }

    public static void setPrev_rdng_date(String prev_rdng_date) {
        UtilMaster.prev_rdng_date = prev_rdng_date;
    }

    public static String getPresent_monthyear() {
        return present_monthyear;
    }

    public static void setPresent_monthyear(String present_monthyear) {
        UtilMaster.present_monthyear = present_monthyear;
    }

    public static String getAverage_units() {
        return average_units;
    }

    public static void setAverage_units(String average_units) {
        UtilMaster.average_units = average_units;
    }

}
