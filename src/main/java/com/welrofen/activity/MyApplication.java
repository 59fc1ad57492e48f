/*
 * Application subclass holding process-wide static state shared between screens: items selected on
 * one screen and read on the next, the coin balance, the main activity handle and a lazily built
 * database session. mContext is set in onCreate, and getDaoSession depends on it.
 */
package com.welrofen.activity;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrofen.db.DaoMaster;
import com.welrofen.db.DaoSession;
import com.welrofen.db.News;
import com.welrofen.db.User;
import com.welrofen.domain.Community;
import com.welrofen.domain.Order;
import com.welrofen.domain.Post;

import java.util.List;

public class MyApplication extends Application{
	public static Community community;
	public static News select_news;
	public static User select_user;
	/**
	 * Set by the main activity through setTab and used on logout to finish it; null until set.
	 */
	private MainActivity tab;
	public static Order selected_order;
	public static Post post;
	public static Context mContext;
	public static LoginActivity loginActivity;
	public MainActivity getTab() {
		return tab;
	}

	public void setTab(MainActivity tab) {
		this.tab = tab;
	}
	
	//我的收藏
	public static List<Integer> myCollection = null;
	/**
	 * Coin balance, 0 until MineFragment's user query replaces it. A purchase adds a negative
	 * amount.
	 */
	public static Float kubi_number = 0f;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
	}

	public static DaoSession daoSession = null;
	public static DaoSession getDaoSession(){
		// The session is built on the first call, opening the "welrofen" database, and the same
		// instance is returned afterwards.
		if(daoSession == null){
			// 通过 DevOpenHelper 来创建要使用的 SQLiteDatabase 对象
			DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(mContext, "welrofen", null);
			SQLiteDatabase db = devOpenHelper.getWritableDatabase();
			// 然后获取到定义的 Schema 对象
			DaoMaster daoMaster = new DaoMaster(db);
			// 使用 schema 对象可以建立一个 DaoSession
			DaoSession session = daoMaster.newSession(); 
			
			daoSession = session;
		}
		return daoSession;
	}
	
	/**
	 * 清空新闻表
	 */
	public static void deleteAllTable(){
		// Does nothing if no session was ever built, and clears only the news table.
		if(daoSession != null){
			daoSession.getNewsDao().deleteAll();
		}
	}

}
