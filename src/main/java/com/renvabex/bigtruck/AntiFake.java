/*
 * Mirrors AntiAddiction's public methods with no SDK: passAnti always returns true, and the other
 * methods do nothing.
 */
package com.renvabex.bigtruck;

import android.content.Intent;

public class AntiFake
{
    public boolean passAnti()
    {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void commonCall(int type)
    {
    }

    public boolean onBackPressed()
    {
        return false;
    }
}
