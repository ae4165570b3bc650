/*
 * A Handler subclass that adds nothing of its own to android.os.Handler.
 */
package com.daldavel.inotia4.normal.freefull.mm.cnandroid.common;

import android.os.Handler;

public class IAPHandler extends Handler {
}
