/*
 * Keeps lists in memory through one lazily created shared instance: a single list filled by
 * copying, plus two string-keyed maps that store the caller's list objects themselves. A missing
 * key gives null.
 */
package com.dalralio.undergraduate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListCache
{
	private List cachedList=new ArrayList();
	private  Map<String, List> listCache =new HashMap();
	private  Map<String, List> secondaryCache =new HashMap();
	 private static ListCache instance;
	 public static synchronized ListCache getInstance() {
		 if(instance==null){ instance = new ListCache();}
	        return instance;
	 }

	public List getCachedListByKey(String key){
		if(listCache==null){listCache =new HashMap();}
		if(listCache.containsKey(key)){
			return listCache.get(key);
		}
		return null;
	}
	public void putCachedListByKey(String key,List list){
		if(listCache==null){listCache =new HashMap();}
		listCache.put(key, list);
	}
	public void setCachedList(List list){
		if(cachedList==null){cachedList =new ArrayList();}
		// Clearing then copying keeps the same list object, so a list obtained earlier from
		// getCachedItems sees the new contents; a null argument makes addAll throw.
		cachedList.clear();
		cachedList.addAll(list);
	}
	public List getCachedItems(){
		if(cachedList==null){cachedList =new ArrayList();}
		return cachedList;
	}
    //这里放置二级缓存
	public List getSecondaryListByKey(String key){
		if(listCache==null){secondaryCache =new HashMap();}
		if(secondaryCache.containsKey(key)){
			return secondaryCache.get(key);
		}
		return null;
	}
	public void putSecondaryListByKey(String key,List list){
		if(secondaryCache==null){secondaryCache =new HashMap();}
		secondaryCache.put(key, list);
	}



	
}
