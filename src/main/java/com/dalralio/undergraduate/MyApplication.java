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

/**
 * Process-wide state: location, login flag, emoji bitmaps, the emoji list and request timestamps.
 */
public class MyApplication extends Application {
	private static MyApplication instance = null;
	private double latitude = 0;
	private double longitude = 0;

	private boolean loggedIn = false;
	private UserInfo locationInfo = null;
	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized MyApplication getInstance() {
		return instance;
	}

	/**
	 * Called once from onCreate; the disk cache lives under DisplayHelper.imageCacheDir.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = new File(DisplayHelper.imageCacheDir);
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
     * Returns the emoji bitmap scaled to a facetoTHB-pixel square, or null when the asset cannot
     * be opened or decoded.
     */
    public Bitmap loadBitmap(String reallyname){

        if(reallyname.startsWith("/s")){
            reallyname=reallyname.replace("/s", "");
        }
        // Soft references let the system reclaim bitmaps under memory pressure; a cleared entry is
        // simply reloaded below.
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
        	 // Tags are matched exactly against the list loaded by loadRegionList.
        	 if(reallyname.startsWith("[")){
        		 fileName=findRegionName(reallyname);
        	 }
			InputStream in=getApplicationContext().getAssets().open("xiao/"+fileName+"@2x.png");
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Recomputed here while still zero or negative.
			if(facetoTHB<=0){
				facetoTHB=ToastUtil.dipToPx(this, faceTHB);
			}
			if(bitmap!=null){
                bitmap = Bitmap.createScaledBitmap(bitmap,facetoTHB,facetoTHB, true);
   			}
		} catch (IOException e) {
			e.printStackTrace();
		}
        // Failures are not cached, so a missing asset is retried on every call.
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
	/**
	 * Null name or params count as empty, so null and "" share one key.
	 */
	public void markRequested(String requestName,String requestParams){
		if(requestName==null){ requestName="";}
		if(requestParams==null){ requestParams="";}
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
				// Expired entries are only removed when looked up here.
				requestTimestamps.remove(requestKey);
			}
		}
		return false;
	}
	public void setLoggedIn(boolean isLoggedIn) {
		this.loggedIn = isLoggedIn;
	}

	public void setLocationInfo(UserInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public UserInfo getLocationInfo() {
		return locationInfo;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}



	public double getLongitude() {
		
		// NaN is replaced by 0 and stored, so later reads also see 0.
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
	private int faceTHB=20;
	// emoji size in px, derived from faceTHB
    private int facetoTHB=0;
	private Map requestTimestamps=new HashMap();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance works for anything reached from the calls below.
		instance = this;
		initImageLoader(getApplicationContext());
		locationInfo = new UserInfo();
        facetoTHB=ToastUtil.dipToPx(this, faceTHB);

		// Until this runs, findRegionName returns "" for every tag.
		loadRegionList();
	}

	/**
	 * First exact match wins; "" when the list is null, empty or has no match.
	 */
	public String findRegionName(String tag){
		if(regionList!=null&&regionList.size()>0){
			for(int i=0;i<regionList.size();i++){
				if(((EmojiItem)regionList.get(i)).getTag().equals(tag)){
					return ((EmojiItem)regionList.get(i)).getFileName();
				}
			}
			return "";
		}
		return "";
	}
	private List regionList;
	public void loadRegionList(){
		regionList=ToastUtil.loadEmojiList(this);
		
	}
	public List getRegionList(){
		return regionList;
	}


}
