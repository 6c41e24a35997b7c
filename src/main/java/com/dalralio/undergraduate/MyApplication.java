/*
 * Holds process-wide state: the login flag and user info, the last location, emoji bitmaps and
 * request timestamps. onCreate publishes the instance that getInstance returns, so getInstance
 * gives null before it runs; it then configures the image loader, creates an empty UserInfo,
 * converts the emoji size to pixels and loads the emoji list that findEmojiFileName searches.
 * loadBitmap resolves a name or bracketed tag to an asset, scales it and caches it through soft
 * references, while markRequested and isRecentlyRequested throttle repeated requests by key.
 */
package com.dalralio.undergraduate;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.EmojiItem;
import com.dalralio.undergraduate.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	private static MyApplication instance = null;
	private double latitude = 0;
	private double longitude = 0;

	private boolean loggedIn = false;
	private UserInfo userInfo = null;
	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public static void initImageLoader(Context context) {
		File cacheDir = new File(DisplayHelper.imageCacheDir);
		// Images are cached on disk under DisplayHelper.imageCacheDir, loaded at thread priority 3
		// and queued first in, first out, with one size per image kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.build();

		ImageLoader.getInstance().init(config);
	}

    Map bitmapCache=new HashMap();
    /**
     * Returns the emoji bitmap scaled to an emojiSizePx-pixel square, or null when the asset cannot
     * be opened or decoded.
     */
    public Bitmap loadBitmap(String reallyname){

        // replace removes every "/s" in the name, not only the leading one: "/sabc" becomes "abc",
        // and "/s1/s2" becomes "12".
        if(reallyname.startsWith("/s")){
            reallyname=reallyname.replace("/s", "");
        }
        // Entries are keyed by the stripped name and held softly, so the collector may clear them;
        // a cleared or missing entry falls through to reloading from assets.
        SoftReference objReference=(SoftReference)bitmapCache.get(reallyname);
        Bitmap bitmap=null;
         if(objReference!=null){
                bitmap=(Bitmap)objReference.get();
                if(bitmap!=null){
                    return bitmap;
                }
            }
         try {
        	 // tags such as "[...]" are resolved to the asset file name
        	 String fileName=reallyname;
        	 // Tags are matched exactly against the list loaded by loadEmojiList.
        	 if(reallyname.startsWith("[")){
        		 fileName=findEmojiFileName(reallyname);
        	 }
			// For a tag with no match the file name is "", so the path becomes "xiao/@2x.png"; a
			// failed open lands in the catch and null is returned.
			InputStream in=getApplicationContext().getAssets().open("xiao/"+fileName+"@2x.png");
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Recomputes the pixel size when onCreate has not set it yet.
			if(emojiSizePx<=0){
				emojiSizePx=ToastUtil.dipToPx(this, emojiSizeDp);
			}
			if(bitmap!=null){
                bitmap = Bitmap.createScaledBitmap(bitmap,emojiSizePx,emojiSizePx, true);
   			}
		} catch (IOException e) {
			e.printStackTrace();
		}
        // Only successful loads are cached, so a name that fails is tried again from assets on
        // every call.
        if(bitmap!=null){
            bitmapCache.put(reallyname,new SoftReference(bitmap));
        }
		return bitmap;
    }
	public void setLongitude(double ddLongitude) {
		this.longitude = ddLongitude;
	}

	public void setLatitude(double ddLatitude) {
		this.latitude = ddLatitude;
	}
	public void markRequested(String requestName,String requestParams){
		if(requestName==null){ requestName="";}
		if(requestParams==null){ requestParams="";}
		// Null parts become "", so ("list", null) keys as "list_"; the underscore join also makes
		// ("a_b","c") and ("a","b_c") share one key.
		String requestKey=requestName+"_"+requestParams;
		requestTimestamps.put(requestKey, System.currentTimeMillis());
	}
	public boolean isRecentlyRequested(String requestName,String requestParams){
		if(requestName==null){ requestName="";}
		if(requestParams==null){ requestParams="";}
		String requestKey=requestName+"_"+requestParams;
		Long requestTimestamp=(Long)requestTimestamps.get(requestKey);
		if(requestTimestamp!=null){
			// a request counts as recent for 5 minutes
			if(System.currentTimeMillis()-requestTimestamp<300000L){
				return true;
			}else{
				// An expired entry is removed on lookup; an elapsed time of exactly 300000 ms
				// already counts as not recent.
				requestTimestamps.remove(requestKey);
			}
		}
		return false;
	}
	public void setLoggedIn(boolean isLoggedIn) {
		this.loggedIn = isLoggedIn;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}



	public double getLongitude() {
		
		// A NaN value is replaced by 0 and stored, so later calls return 0 directly.
		if (Double.isNaN(longitude)) {
			longitude = 0;
		}
		
		return longitude;
	}

	public double getLatitude() {
		if (Double.isNaN(latitude)) {
			latitude = 0;
		}
		return latitude;
	}
	// emoji size in dp
	private int emojiSizeDp=20;
	// emoji size in px, derived from emojiSizeDp
    private int emojiSizePx=0;
	private Map requestTimestamps=new HashMap();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initImageLoader(getApplicationContext());
		userInfo = new UserInfo();
        emojiSizePx=ToastUtil.dipToPx(this, emojiSizeDp);

		// Until this runs, findEmojiFileName returns "" for every tag.
		loadEmojiList();
	}

	public String findEmojiFileName(String tag){
		if(emojiList!=null&&emojiList.size()>0){
			for(int i=0;i<emojiList.size();i++){
				// Linear scan with exact tag comparison; the first match wins, and "" is returned
				// both when nothing matches and when the list is null or empty.
				if(((EmojiItem)emojiList.get(i)).getTag().equals(tag)){
					return ((EmojiItem)emojiList.get(i)).getFileName();
				}
			}
			return "";
		}
		return "";
	}
	private List emojiList;
	public void loadEmojiList(){
		emojiList=ToastUtil.loadEmojiList(this);
		
	}
	public List getEmojiList(){
		return emojiList;
	}


}
