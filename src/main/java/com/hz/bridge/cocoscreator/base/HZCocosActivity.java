/*
 * Hosts the Cocos game and connects the HZ SDK to its lifecycle. The SDK context is initialised in
 * onCreate with the application context. Resume and pause go to analytics and ad serving, while
 * activity results, state saving and destroy go to the share module. The back key is handed to the
 * JS bridge instead of the default handling.
 */
package com.hz.bridge.cocoscreator.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAnalysis;
import com.hz.sdk.core.api.HZUMShare;
import com.hz.sdk.core.common.base.SDKContext;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HZCocosActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and passes the application context, not this activity, with
        // null as the second argument.
        handleInit(getApplicationContext());

    }

    private void handleInit(Context context) {
        SDKContext.getInstance().init(context, null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        HZAnalysis.onResume(this);
        HZAdServing.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HZAnalysis.onPause(this);
        HZAdServing.onPause(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity itself goes along with the request and result codes, so the share module
        // gets the same instance it is given in onSaveInstanceState and release.
        HZUMShare.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HZUMShare.onSaveInstanceState(this,outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HZUMShare.release(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and the
        // game decides what back means through HZCommonJSBridge.onBack; every other key still
        // reaches the superclass.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            HZCommonJSBridge.onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

}
