/*
 * Collects device helpers for the game: a background reachability probe whose result sits in a
 * volatile flag, lenient number parsing, clock and timestamp helpers, opening a link, and saving
 * and loading one string in shared preferences. Most methods that need an activity fetch it from
 * ActivityTracker on each call and store it in the static act field, and saveState's UI-thread
 * task reads that field when it runs; openUrl reads ActivityTracker.current.activity instead.
 * loadState and saveState use the same preferences file and key, so a load returns whatever the
 * last committed save wrote, or an empty string if nothing was saved.
 */
package com.ixdero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DeviceUtils {
  private static Activity act;
  /**
   * 0 until a probe finishes, then 1 after a successful connect or -1 after any IOException;
   * volatile so getNetStatus on another thread sees the pool thread's write.
   */
  private static volatile int netStatus = 0;
  private static ExecutorService pool = Executors.newFixedThreadPool(10);
  private static String savedState = "";

  /**
   * Returns at once because the probe runs on the pool, so callers poll getNetStatus later; a
   * result from an earlier probe stays visible until the new one ends.
   */
  public static void checkNetwork() {
    pool.execute(new Runnable() {
      public void run() {
        Socket sock = new Socket();
        try {
          // Waits at most 3000 ms for a TCP connect to port 80 of a fixed host; a timeout surfaces
          // as an IOException and sets -1.
          sock.connect(new InetSocketAddress("www.google.com", 80), 3000);
          sock.close();
          DeviceUtils.netStatus = 1;
        } catch (final IOException e) {
          DeviceUtils.netStatus = -1;
        }
      }
    });
  }

  public static int getNetStatus() { return netStatus; }

  public void quitApp() {
    act = ActivityTracker.getInstance().getActivity();
    // The activity is asked to finish before System.exit ends the whole process.
    act.finish();
    System.exit(0);
  }

  public String unwrapSecret(String text, String secret) {
    // Only text that starts with the ZIP marker is unwrapped; anything else, including strings
    // shorter than three characters, comes back unchanged.
    if (text != "" && text.length() >= 3 && text.substring(0, 3).equals("ZIP")) {
      String enc = text.substring(3, text.length());
      return d3.b_2.e(secret, "SALT_PLACEHOLDER", new byte[16]).b(enc);
    }
    return text;
  }

  public String wrapSecret(String text, String secret) {
    return "ZIP" + d3.b_2.e(secret, "SALT_PLACEHOLDER", new byte[16]).d(text);
  }

  /**
   * On a parse failure it keeps the leading run of digits and dots, plus one leading minus:
   * "12.5kg" gives 12.5, "-3x" gives -3, and "abc" or "1.2.3" fail again and give 0.
   */
  public float parseFloatSafe(String value) {
    if (value.equals("")) return 0.0f;
    float result = 0.0f;
    try {
      result = Float.parseFloat(value);
    } catch (NumberFormatException e) {
      int limit = value.length();
      int i = 0;
      if (value.charAt(0) == '-') {
        i = 1;
        while (i < limit) {
          if (Character.isDigit(value.charAt(i)) || value.charAt(i) == '.') {
            i++;
          } else {
            limit = i;
            break;
          }
        }
      } else {
        i = 0;
        while (i < limit) {
          if (Character.isDigit(value.charAt(i)) || value.charAt(i) == '.') {
            i++;
          } else {
            limit = i;
            break;
          }
        }
      }
      value = value.substring(0, limit);
      try {
        result = Float.parseFloat(value);
      } catch (NumberFormatException exc) {}
    }
    return result;
  }

  public int getMillisSinceBase() {
    long now = System.currentTimeMillis();
    return (int)(now - 1520000000000l);
  }

  public int getSecondsSinceBase() {
    long now = System.currentTimeMillis();
    return (int)(now / 1000 - 1520000000);
  }

  public String getClockText() {
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    return sdf.format(cal.getTime());
  }

  public String getPackageName() {
    act = ActivityTracker.getInstance().getActivity();
    return act.getApplicationContext().getPackageName();
  }

  /**
   * Same fallback with digits only: "42px" gives 42, "-7.5" gives -7, and an out-of-range run such
   * as "99999999999" fails twice and gives 0.
   */
  public int parseIntSafe(String value) {
    if (value.equals("")) return 0;
    int result = 0;
    try {
      result = Integer.parseInt(value);
    } catch (NumberFormatException e) {
      int limit = value.length();
      int i = 0;
      if (value.charAt(0) == '-') {
        i = 1;
        while (i < limit) {
          if (Character.isDigit(value.charAt(i))) {
            i++;
          } else {
            limit = i;
            break;
          }
        }
      } else {
        i = 0;
        while (i < limit) {
          if (Character.isDigit(value.charAt(i))) {
            i++;
          } else {
            limit = i;
            break;
          }
        }
      }
      value = value.substring(0, limit);
      try {
        result = Integer.parseInt(value);
      } catch (NumberFormatException exc) {}
    }
    return result;
  }

  public String loadState() {
    act = ActivityTracker.getInstance().getActivity();
    SharedPreferences prefs = act.getSharedPreferences("CerberusGame", Context.MODE_PRIVATE);
    String key = ".cerberusnewstate";
    String fallback = "";
    return prefs.getString(key, fallback);
  }

  public void openUrl(String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    ActivityTracker.current.activity.startActivity(intent);
  }

  public void saveState(final String str) {
    act = ActivityTracker.getInstance().getActivity();
    act.runOnUiThread(new Runnable() {
      public void run() {
        SharedPreferences prefs = DeviceUtils.act.getSharedPreferences("CerberusGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String key = ".cerberusnewstate";
        edit.putString(key, str);
        edit.commit();
      }
    });
  }
}
