/*
 * Shows the about screen. It fills the version line from the installed package's version name, and
 * makes the email and site strings tappable links in light gray at size 18. If the package lookup
 * fails, the version line keeps its layout text.
 */
package com.zenmenia.calcudrop;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import com.zenmenia.calcudrop.lite.R;

public class AboutActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		TextView versionText = (TextView) findViewById(R.id.version);
		try 
		{
		    // The package name is fixed here rather than read from this app.
		    PackageInfo pi = this.getPackageManager().getPackageInfo("com.zenmenia.calcudrop.lite", PackageManager.GET_META_DATA);
		    versionText.setText(getString(R.string.about_version) + " " + pi.versionName);
		    versionText.setTextSize(18);
		}
		catch (PackageManager.NameNotFoundException e) 
		{
		    
			e.printStackTrace();
		}
		
		TextView emailText = (TextView) findViewById(R.id.email);
		emailText.setText(R.string.about_email);
		// addLinks scans the text already set, so it must follow setText.
		Linkify.addLinks(emailText, Linkify.EMAIL_ADDRESSES);
		emailText.setLinkTextColor(Color.LTGRAY);
		emailText.setTextSize(18);
		
		TextView siteText = (TextView) findViewById(R.id.site);
		siteText.setText(R.string.about_site);
		Linkify.addLinks(siteText, Linkify.WEB_URLS);
		siteText.setLinkTextColor(Color.LTGRAY);
		siteText.setTextSize(18);
	}
}
