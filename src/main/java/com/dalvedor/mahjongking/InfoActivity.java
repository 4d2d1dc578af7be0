/*
 * Shows the info screen as a full-screen, landscape, title-less view inflated from info_layout.
 * While it is in the foreground it plays its own looping music player, created on resume when the
 * shared music flag is on and released on pause. Back sets result 1 and finishes; closeInfo
 * finishes without setting a result.
 */
package com.dalvedor.mahjongking;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class InfoActivity extends Activity 
{
	private static MediaPlayer musicPlayer=null;
	

    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sensor landscape exists only from Gingerbread on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); 
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        
        View view=inflater.inflate(R.layout.info_layout, null);
        this.setContentView(view);
    }
    
    @Override
    public void onResume()
    {
    	// Reads the flag that the home screen's music toggle flips, so turning music off there
    	// keeps this screen silent.
    	if(HomePageLayout.MUSIC)
    	{		
    		// A new player is created on every resume while music is on. It is separate from the
    		// home screen's player, and onPause stops and releases it.
    		musicPlayer = MediaPlayer.create(this, R.raw.musica);
    		musicPlayer.setLooping(true);
    		musicPlayer.start();
        }
    	super.onResume();
    }
    
    @Override
    public void onPause()
    {
    	// Null when music was off at resume, so pausing then does nothing to playback.
    	if(musicPlayer!=null)
    	{
        	musicPlayer.stop();
        	musicPlayer.release();
        	musicPlayer=null;
    	}
        
    	super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    {
        boolean result = true;
        // Back is consumed here and returns true. Every other key goes to the default handling and
        // returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	this.setResult(1);
            this.finish();
        } 
        else 
        	result=super.onKeyDown(keyCode, msg);
        return result;
    }
    
    /**
     * Takes a View and finishes with no result set, unlike the Back key path.
     */
    public void closeInfo(View view)
    {
    	this.finish();
    }
}
