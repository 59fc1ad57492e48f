/*
 * Runs on the scheduler once the network is available. It builds a chain of four config sources,
 * fast or normal, each ending in the offline asset source, and starts loading from the first. The
 * chain fills configCenter.adsMogoConfigDataList, which lives in state shared through the owning
 * ConfigSource. For ad type 32 with delayed splash config, the follow-up moves to a
 * SplashConfigTask one second later. Otherwise script contents are fetched for ad types 2, 128 and
 * 16, and then the task either signals that ads may load or schedules an InfoRefreshTask retry.
 */
package com.zentetec.controller.adsmogoconfigsource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.adsmogoconfigsource.fast.RamSourceFast;
import com.zentetec.controller.adsmogoconfigsource.fast.RomSourceFast;
import com.zentetec.controller.adsmogoconfigsource.fast.ServiceSourceFast;
import com.zentetec.controller.adsmogoconfigsource.normal.RamSourceNormal;
import com.zentetec.controller.adsmogoconfigsource.normal.RomSourceNormal;
import com.zentetec.controller.adsmogoconfigsource.normal.ServiceSourceNormal;
import com.zentetec.util.L;
import com.zentetec.util.MoneyCrashHandler;
import com.zentetec.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

 final class ConfigRefreshTask implements Runnable {
    /**
     * The source whose fields this task writes. SplashConfigTask reaches those same fields through
     * this reference.
     */
    final ConfigSource owner;

   ConfigRefreshTask(ConfigSource owner) {
       this.owner = owner;
   }
   @Override
   public final void run() {
       if (owner.configInterface == null) {
           L.e("AdsMOGO SDK", "MoneyConfigSource refreshConfig adsMogoConfigInterface is null");
           return;
       }
       // configCenter is read again on every run, so a center replaced on the interface is picked
       // up.
       owner.configCenter = owner.configInterface.getMoneyConfigCenter();

       if (owner.configCenter == null){
           L.e("AdsMOGO SDK", "configCenter is null");
           return;
       }
       
       if (owner.configCenter.isExpressMode()) {
           L.i("AdsMOGO SDK", "ad is expressModel");
           // The express chain runs first, then second, then third, then the offline source. Only
           // the head is loaded here; moving along next is up to each source's load.
           owner.firstExpressSource = new RamSourceFast(owner.configInterface);
           owner.secondExpressSource = new RomSourceFast(owner.configInterface);
           owner.thirdExpressSource = new ServiceSourceFast(owner.configInterface);
           owner.offlineSource = new OfflineConfigSource(owner.configInterface);
           owner.firstExpressSource.next = owner.secondExpressSource;
           owner.secondExpressSource.next = owner.thirdExpressSource;
           owner.thirdExpressSource.next = owner.offlineSource;
		   owner.firstExpressSource.load();
	   }else{
           L.i("AdsMOGO SDK", "ad not is expressModel");
          
           // The normal chain has the same order and the same offline tail as the express chain.
           owner.firstSource = new RamSourceNormal(owner.configInterface);
           owner.secondSource = new RomSourceNormal(owner.configInterface);
           owner.thirdSource = new ServiceSourceNormal(owner.configInterface);
           owner.offlineSource = new OfflineConfigSource(owner.configInterface);
           owner.firstSource.next = owner.secondSource;
           owner.secondSource.next = owner.thirdSource;
           owner.thirdSource.next = owner.offlineSource;
		   owner.firstSource.load();
	   }

       // Splash ads with the delay flag hand the readiness check to SplashConfigTask after 1000
       // ms. An existing splashTimer is reused.
       if (owner.configCenter.getAdType() == 32 && MoneyUtil.delaySplashConfig) {
    	   owner.splashTask = new SplashConfigTask(this);
    	   if (owner.splashTimer == null)
    	     owner.splashTimer = new Timer();
    	   owner.splashTimer.schedule(owner.splashTask, 1000 * 1);
       } else {
    	   
	       // 判断是否是并行请求js的广告类型，是的话，才去情求其js内容，否则，直接跳过
	       try{
	    	   if(owner.configCenter.getAdType() == 2 ||
	    			   owner.configCenter.getAdType() == 128 ||
	    			   owner.configCenter.getAdType() == 16){
	    		   /*******这里是取info类型的超服务器返回的每个js内容放到配置里面***/
	    		   SharedPreferences sp = owner.activity.getSharedPreferences("getinfomogojs", Context.MODE_PRIVATE);
	    		   // Reads the script URLs from the current config. Any exception in this block is
	    		   // printed and skipped, so the readiness check below still runs.
	    		   List<String> urls = owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().js_url;
	    		    List<String> list = new ArrayList<String>();
	           		if(urls != null && urls.size()>0){
	           			for(int i=0;i<urls.size();i++){
	           				L.e("AdsMOGO SDK", "getinfo js url ==  "+urls.get(i));
	           				String content;
	           				// Each script is cached in SharedPreferences under its own URL. A
	           				// non-empty cached value skips the download.
	           				if(!TextUtils.isEmpty(sp.getString(urls.get(i), ""))){
	           					L.e("AdsMOGO SDK", "getinfo js 从缓存中读取");
	           					content = sp.getString(urls.get(i), "");
	           				}else{
	           					content =  new MoneyNetWorkHelper(5*1000).getContentByGetType(urls.get(i));
	           					// An empty download is stored as well. Because the cache check
	           					// needs a non-empty value, the next run downloads that URL again.
	           					sp.edit().putString(urls.get(i), content).commit();
	           					L.e("AdsMOGO SDK", "getinfo js 从网络下载并存入缓存");
	           				}
	           				// 异常
	           				if(TextUtils.isEmpty(content)){
	           					L.e("AdsMOGO SDK", "getinfo js 存在异常");
	           					list = new ArrayList<String>();
	           					break;
	           				}
	           				list.add(content);
	           			}
	           			owner.configCenter.setMogo_js(list);
	           		}else{
	           			L.e("AdsMOGO SDK", "getinfo 没有返回js url");
	           		}
	           		/*******这里是取info类型的超服务器返回的每个js内容放到配置里面***/
	           	}
	       }catch(Exception e){
	       	e.printStackTrace();
	       }
	       
	       L.i("AdsMOGO SDK", "get config ok");
	       L.i("AdsMOGO SDK", "configList size:" + owner.configCenter.adsMogoConfigDataList.size());
	       // A non-empty list means some source in the chain added a config. The retry timer is
	       // cancelled and the interface is told to load ads.
	       if (owner.configCenter.adsMogoConfigDataList.size() > 0) {
	           // 取得有效配置，取消info定时
	           owner.cancelInfoTimer();
	
	           owner.configInterface.isReadyLoadAd();

	           L.d("AdsMOGO SDK", "crash cl:" + owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
	
	           // When the config's extra flag cl is set, MoneyCrashHandler.getInstance is called
	           // with the application context and the app id.
	           if (owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
	               MoneyCrashHandler.getInstance(owner.activity.getApplicationContext(), owner.configCenter.getAppid());
	           }
	
	       } else {
	           // app服务器info定时请求处理,如果是闪屏广告类型，则不去请求更多的info类型广告
	           if (owner.configCenter.getAdType() != 32) {
	               L.d("AdsMOGO SDK", "startGetInfoTimer");
	               if (owner.configInterface != null) {
	                   if (owner.configInterface.isGetinfoRefresh()) {
	                       // 如果没有获得有效配置，1分钟继续去取（不断循环读取缓存-网络等方式）
	                       // 先取消
	                       owner.cancelInfoTimer();
	                       owner.infoTimer = new Timer();
	                       owner.infoTimer.schedule(new InfoRefreshTask(owner), 60000L);
	                   } else {
	                       owner.cancelInfoTimer();
	                   }
	               }
	           } else {
	        	   owner.configInterface.isSplashNotGetInfo();
	           }
	       }
       }
   }
}
