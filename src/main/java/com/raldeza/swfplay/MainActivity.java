package com.raldeza.swfplay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeza.swfplay.fileselector.FileSelectorActivity;
import com.raldeza.swfplay.fileselector.config.FileConfig;
import com.raldeza.swfplay.util.DolphinInstallStatus;
import com.raldeza.swfplay.util.FirstLaunchManager;
import com.raldeza.swfplay.util.PathUtil;
import com.raldeza.swfplay.util.Tracker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	
	private static final String TAG = "MainActivity";
	
	private static final String FLASH_DIR = "flash";
	private static final String SAMPLE_FILE = "sample.swf";
	private static final String MARKET_URI_DOLPHIN = "market://details?id=com.dolphin.browser.android.jp&referrer=channel_id%3DSWF%26utm_source%3DSWF%26utm_medium%3DSWF%26utm_campaign%3DSWF";
	
	/**
	 * Created once in onCreate and reused. Each click of the open button overwrites its fields
	 * before the object is put in the intent.
	 */
	private FileConfig fileConfig;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        FirstLaunchManager.getInstance().trackFirstLaunchInfo(this);
		fileConfig = new FileConfig();
		setContentView(R.layout.activity_main);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onResume() {
       super.onResume();
       // Counts a "show" of the download link on every resume. The link's click listener sends the
       // matching "click" event.
       Tracker.DefaultTracker.trackEvent("pilot", "show", "download_dolphin");
       Tracker.DefaultTracker.trackOnResume(this);
    }
    
    @Override
    protected void onPause() {
       super.onPause();
       Tracker.DefaultTracker.trackOnPause(this);
    }
    
    @Override
    protected void onDestroy() {
    	// Runs before super.onDestroy. It pairs with trackFirstLaunchInfo, which is called in
    	// onCreate.
    	FirstLaunchManager.getInstance().saveVersionCode(this);
    	super.onDestroy();
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void initViews() {
		LinearLayout openFile = findViewById(R.id.open_file_btn);
		openFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), FileSelectorActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				String lastPath = PathUtil.getLastPath(MainActivity.this);
				// When PathUtil.isValidPath rejects the saved path, the picker opens at the
				// external storage root instead.
				if (!PathUtil.isValidPath(lastPath)) {
					lastPath = Environment.getExternalStorageDirectory().getPath();
				}
				fileConfig.startPath = lastPath;
				fileConfig.rootPath = "/";
				fileConfig.easyMode = true;
				fileConfig.actionBarMode = false;
				fileConfig.filterModel = FileSelectorActivity.FILTER_FLASH;
				intent.putExtra("fileConfig", fileConfig);
				// Request code 0 is the value onActivityResult checks to recognise the picker's
				// reply.
				startActivityForResult(intent, 0);
			}
		});
		
		View tryBtn = findViewById(R.id.try_btn);
		tryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, FlashPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// The asset URL is passed as is, without FILE_PREF, because it is already a full
				// URL.
				intent.putExtra(FlashPlayerActivity.INTENT_EXTRA_PATH, "file:///android_asset/game.swf");
				startActivity(intent);
				Tracker.DefaultTracker.trackEvent("pilot", "click", "game");
			}
		});
		
		View tryDolphin = findViewById(R.id.try_online);
		tryDolphin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(MARKET_URI_DOLPHIN));
				startActivity(intent);
				Tracker.DefaultTracker.trackEvent("pilot", "click", "download_dolphin");
			}
		});
		
		TextView tryText = findViewById(R.id.try_link);
		String text = getResources().getString(R.string.try_online);
		// Wrapping the label in u tags makes Html.fromHtml render it underlined, like a link.
		tryText.setText(Html.fromHtml("<u>" + text + "</u>"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful reply to request 0 is handled. A cancelled picker starts nothing.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			ArrayList<String> selectArray = data.getStringArrayListExtra("result");
			if (!selectArray.isEmpty()) {
				Intent intent = new Intent(this, FlashPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra(FlashPlayerActivity.INTENT_EXTRA_PATH, FlashPlayerActivity.FILE_PREF + selectArray.get(0));
				startActivity(intent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	private void goToDolphinBrowser(){
		// Status 1 and status 2 each pick one of two browser packages to launch. Any other status
		// does nothing.
		int status = DolphinInstallStatus.getStatus(this);
		if(1 == status){
			startAppWithPackageName("com.dolphin.browser.android.jp");
		}else if(2 == status){
			startAppWithPackageName("mobi.mgeek.TunnyBrowser");
		}
	}
	
	private void startAppWithPackageName(String packageName){
		PackageInfo packageinfo = null;
        try {
        	// For a package that is not installed, getPackageInfo throws NameNotFoundException,
        	// packageinfo stays null, and the method returns without launching.
        	packageinfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        if (packageinfo == null) {
			return;
		}
        
        // Looks up the package's launcher activity so an explicit component can be built from its
        // resolved package and class name.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        
        // Uses the first launcher activity the query returns.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String pkgName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            
            intent.setComponent(new ComponentName(pkgName, className));
            startActivity(intent);
        }
	}

}
