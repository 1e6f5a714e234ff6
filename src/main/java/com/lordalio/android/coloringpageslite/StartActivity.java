/*
 * Entry activity: it stores app info through App.setAppInfo, starts SplashScreen, and then
 * finishes itself so it does not stay on the back stack.
 */
package com.lordalio.android.coloringpageslite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelor.framework.SplashScreen;

public class StartActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        App.setAppInfo(getBaseContext());
    	Intent intent = new Intent();
        intent.setClass(this, com.telrelor.framework.SplashScreen.class);
        startActivity(intent);  
        finish();
    }
}
