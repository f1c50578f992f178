/*
 * Holds the app-wide ad settings and user fields as plain strings on the Application object, so
 * every activity can reach them by casting getApplicationContext(). Each value starts null and
 * changes only through its setter, with no validation or synchronization. Start and ThankYou parse
 * the status strings with Integer.valueOf and compare them with 1. The HTML code strings are
 * loaded into WebViews by Start, ThankYou and Webact.
 */
package allarel.hanuman.chalisa;

import android.app.Application;

public class GlobalClass extends Application {

    /**
     * Status flags: callers treat a value as on only when it parses to 1, so any stored value must
     * be a decimal integer or Integer.valueOf in the activities throws NumberFormatException.
     */
    private String all_ad_status,full_home_ad_stat,home_half_ad_stat,banner_ad_stat,in_page_ad_stat,exit_ad_stat,full_inner_ad_stat,other_code;
    /**
     * Ad code strings holding HTML: inpage feeds Start's in-page WebView, full_screen_inner feeds
     * Webact and exit_ad feeds ThankYou.
     */
    private String home_full_ad,Other_ad_stat,banner_ad,inpage,home_half_ad,full_screen_inner,exit_ad;
    private String name,email,notification;

    /**
     * Master switch: Start and ThankYou show an HTML ad only when this value and the slot's own
     * status both parse to 1.
     */
    public String getall_ad_status() {
        return all_ad_status;
    }

    public String getfull_home_ad_stat() {
        return full_home_ad_stat;
    }

    public String gethome_half_ad_stat() {
        return home_half_ad_stat;
    }

    public String getbanner_ad_stat() {
        return banner_ad_stat;
    }

    public String getfull_inner_ad_stat() {
        return full_inner_ad_stat;
    }

    public String getin_page_ad_stat() {
        return in_page_ad_stat;
    }

    public String getexit_ad_stat() {
        return exit_ad_stat;
    }

    public String getOther_ad_stat() {
        return Other_ad_stat;
    }

    public String gethome_full_ad() {
        return home_full_ad;
    }

    public String getbanner_ad() {
        return banner_ad;
    }

    /**
     * Webact reads this without a null check and passes it through String.valueOf, so null reaches
     * the WebView as the text null.
     */
    public String getfull_screen_inner() {
        return full_screen_inner;
    }
    public String getinpage() {
        return inpage;
    }
    public String getother_code() {
        return other_code;
    }
    public String getnotification() {
        return notification;
    }

    public String getexit_ad() {
        return exit_ad;
    }
    public String gethome_half_ad() {
        return home_half_ad;
    }

    /**
     * Setters overwrite without checks, so the string given is exactly what later reaches
     * Integer.valueOf or the WebViews.
     */
    public void setall_ad_status(String all_ad_status1) {
        all_ad_status=all_ad_status1;
    }

    public void setfull_home_ad_stat(String full_home_ad_stat1) {
        full_home_ad_stat=full_home_ad_stat1;
    }
    public void sethome_half_ad_stat(String home_half_ad_stat1) {
        home_half_ad_stat=home_half_ad_stat1;
    }
    public void setbanner_ad_stat(String banner_ad_stat1) {
        banner_ad_stat=banner_ad_stat1;
    }
    public void setfull_inner_ad_stat(String full_inner_ad_stat1) {
        full_inner_ad_stat=full_inner_ad_stat1;
    }
    public void setin_page_ad_stat(String in_page_ad_stat1) {
        in_page_ad_stat=in_page_ad_stat1;
    }
    public void setexit_ad_stat(String exit_ad_stat1) {
        exit_ad_stat=exit_ad_stat1;
    }

    public void setOther_ad_stat(String Other_ad_stat1) {
        Other_ad_stat=Other_ad_stat1;
    }
    public void sethome_full_ad(String home_full_ad1) {
        home_full_ad=home_full_ad1;
    }
    public void setbanner_ad(String banner_ad1) {
        banner_ad=banner_ad1;
    }
    public void setfull_screen_inner(String full_screen_inner1) {
        full_screen_inner=full_screen_inner1;
    }
    public void setinpage(String inpage1) {
        inpage=inpage1;
    }
    public void setother_code(String other_code1) {
        other_code=other_code1;
    }
    public void setnotification(String notification1) {
        notification=notification1;
    }
    public void setexit_ad(String exit_ad1) {
        exit_ad=exit_ad1;
    }

    public void sethome_half_ad(String home_half_ad1) {
        home_half_ad=home_half_ad1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){this.name=name;}

    public String getEmail() {
        return email;
    }
    public void setEmail(String email){this.email=email;}

}
