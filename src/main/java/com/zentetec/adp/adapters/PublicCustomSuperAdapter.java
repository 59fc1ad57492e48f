/*
 * Turns a custom-ad JSON string into a filled CustomAdInfo for subclasses; the adapter lifecycle
 * hooks here do nothing. parseAd reads the keys id, img, img1, type, size and lnt strictly, and
 * reads most other keys with a default for each. For ad types 2, 128 and 16 it also fetches and
 * caches ad scripts. When the advertised package is already installed it may parse a spare or
 * alternate creative instead, and it rewrites image sizes by the config's png size. It finally
 * copies the ad id and a tag onto the ration and hands the impression and click URL lists to
 * whichever counter is set.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.CustomAdInfo;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.RepeatCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicCustomSuperAdapter extends MoneyAdapter {
	public int slotCount;
	public int slotIndex;
	/**
	 * Set by parseAd to the installed package name just before the opt 1 alternate creative is
	 * parsed; nothing in this class clears it.
	 */
	protected String alternatePackage;
	
	/**
	 * Filled by parseAd on each call from the config interface reference; only parseAd reads them.
	 */
	private MoneyConfigCenter configCenter;
	private MoneyConfigInterface configInterface;
	
	public PublicCustomSuperAdapter(MoneyConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	/**
	 * handle, finish, cleanup and reset are no-ops in this class, and click reports no ration by
	 * returning null.
	 */
	@Override
	public void handle() {
		
	}

	@Override
	public void finish() {
	}

	@Override
	public Ration click() {
		return null;
	}
	
	public void cleanup() {
	}
	
	public void reset() {
		
	}

	
	/**
	 * Copies each non-null string of the array in order, e.g. ["a","b"] gives [a, b]; any
	 * JSONException turns the whole result into null rather than a partial list, so callers must
	 * accept null.
	 */
	private static List<String> parseStringList(JSONArray array) {
		List<String> imageUrlList = new ArrayList<String>();
		try {
			for(int i = 0; i < array.length(); i++) {
				String str = array.getString(i);
				if(str != null) {
					imageUrlList.add(str);
				}
			}
		}
		catch(JSONException e) {
			com.zentetec.util.L.e("Sample SDK",
					"JSONException in parsing image JSON. This may or may not be fatal.",
			        e);
			imageUrlList = null;
		}
		return imageUrlList;
	}
	
	/**
	 * Returns null when the string is not JSON, a strict key (id, img, img1, type, size, lnt) is
	 * missing, or the config interface or center is gone. It may call itself on a nested creative,
	 * so the result can describe a different ad than the outer string.
	 */
	protected final CustomAdInfo parseAd(String jsonString) {
		com.zentetec.util.L.i("Sample SDK", "jsonString:" + jsonString);
		CustomAdInfo customAdInfo = new CustomAdInfo();
		JSONObject json;
		try {
			json = new JSONObject(jsonString);

			customAdInfo.cid = json.getString("id");

			customAdInfo.imageLink = json.getString("img");
			customAdInfo.imageLink1 = json.getString("img1");

			{
				// Both lookups are redone on every parse, and either one being null aborts with
				// null before any optional field is read.
				configInterface = adsMogoConfigInterfaceReference.get();
				if (configInterface == null)
					return null;
				configCenter = configInterface.getMoneyConfigCenter();
				if (configCenter == null)
					return null;
				// Any failure in this block, including a missing jsurl key, is swallowed and
				// leaves the script list as it was.
				if (configCenter.getAdType() == 2
						|| configCenter.getAdType() == 128 || configCenter.getAdType() == 16) {
					try {
						JSONArray runsOnsArray = json.getJSONArray("jsurl");

						// Ad scripts are cached by their URL
						SharedPreferences sp = adsMogoConfigInterfaceReference
								.get().getActivityReference().get()
								.getSharedPreferences("adomogojs",
										Context.MODE_PRIVATE);

						if (runsOnsArray != null && runsOnsArray.length() > 0) {
							for (int i = 0; i < runsOnsArray.length(); i++) {
								String key = runsOnsArray.getString(i);
								com.zentetec.util.L.e("Sample SDK", "ad js url ==  " + key);
								String jsValues = "";
								
								// Each script URL is its own cache key; an empty cached value
								// triggers a GET, and the body is stored even when empty, so an
								// empty body is fetched again on the next parse.
								if (TextUtils.isEmpty(sp.getString(key, ""))) {
									com.zentetec.util.L.e("Sample SDK", "ad js 从网络获取并缓存");
									jsValues = new MoneyNetWorkHelper(5000)
											.getContentByGetType(key);
									sp.edit().putString(key, jsValues).commit();
								} else {
									com.zentetec.util.L.e("Sample SDK", "ad js 缓存中读取");
									jsValues = sp.getString(key, "");
								}

								// An empty script replaces the list with an empty one and stops
								// the loop, so the ad ends up with no scripts at all.
								if (TextUtils.isEmpty(jsValues)) {
									com.zentetec.util.L.e("Sample SDK", "ad js 存在异常");
									customAdInfo.ad_js_list = new ArrayList<String>();
									break;
								} else {

									customAdInfo.ad_js_list.add(jsValues);
								}

							}
						}

					} catch (Exception e) {

					}
				}


				// Optional keys from here fall back when missing or unreadable: 0 for numbers, an
				// empty string for text, and "1" for dr.
				try {

					customAdInfo.promptInstall = json.getInt("pit");

				} catch (Exception e) {
					customAdInfo.promptInstall = 0;
				}

				try {

					customAdInfo.cpapkg = json.getString("cpapkg");

				} catch (Exception e) {
					customAdInfo.cpapkg = "";
				}

				try {

					customAdInfo.cparurl = json.getString("cparurl");

				} catch (Exception e) {
					customAdInfo.cparurl = "";
				}

				try {

					customAdInfo.cpadurl = json.getString("cpadurl");

				} catch (Exception e) {
					customAdInfo.cpadurl = "";
				}

				try {

					customAdInfo.cpaiurl = json.getString("cpaiurl");

				} catch (Exception e) {
					customAdInfo.cpaiurl = "";
				}

				try {

					customAdInfo.cW = json.getInt("cw");

				} catch (Exception e) {
					customAdInfo.cW = 0;
				}

				try {

					customAdInfo.cH = json.getInt("ch");

				} catch (Exception e) {
					customAdInfo.cH = 0;
				}

				try {

					customAdInfo.dR = json.getString("dr");

				} catch (Exception e) {
					customAdInfo.dR = "1";
				}

				// isDialog is true only when every ad_pop key, including the integer clktype,
				// parsed; a failure partway still leaves the fields read before it set.
				try {

					JSONObject ad_pop = json.getJSONObject("ad_pop");
					customAdInfo.title = ad_pop.getString("title");
					customAdInfo.desc = ad_pop.getString("desc");
					customAdInfo.logo_h = ad_pop.getString("logo_H");
					customAdInfo.logo_l = ad_pop.getString("logo_L");
					customAdInfo.confirm = ad_pop.getString("confirm");
					customAdInfo.cancel = ad_pop.getString("cancel");
					customAdInfo.clk = ad_pop.getString("clk");
					customAdInfo.clktype = ad_pop.getInt("clktype");

					customAdInfo.isDialog = true;
				} catch (Exception e) {
					customAdInfo.isDialog = false;
				}

				// ad_res_type 0 marks an absent or incomplete ad_res; inside it only clkUrl is
				// optional.
				try {

					JSONObject ad_res = json.getJSONObject("ad_res");
					customAdInfo.ad_res_type = ad_res.getInt("type");
					customAdInfo.ad_res_url = ad_res.getString("url");
					customAdInfo.ad_res_closable = ad_res.getInt("closable");
					customAdInfo.ad_res_ext = ad_res.getString("ext");

					try {
						customAdInfo.ad_res_clkUrl = ad_res.getString("clkUrl");

					} catch (Exception e) {
						customAdInfo.ad_res_clkUrl = "";
					}

				} catch (Exception e) {
					com.zentetec.util.L.w("Sample SDK",
							"parsePublicCustomJsonString is ad_res error" + e);
					customAdInfo.ad_res_type = 0;
				}

				try {

					customAdInfo.ach = json.getInt("ach");

				} catch (Exception e) {
					customAdInfo.ach = 0;
				}

				try {

					customAdInfo.link = json.getString("lnk");

				} catch (Exception e) {
					customAdInfo.link = "";
				}

				// These three keys are required: a missing one throws JSONException to the outer
				// handler and the whole parse returns null.
				customAdInfo.type = json.getInt("type");

				customAdInfo.ad_size = json.getString("size");

				customAdInfo.linkType = json.getInt("lnt");
				
				try {
					customAdInfo.pw = json.getInt("pw");
				} catch (Exception e) {
					customAdInfo.pw = 0;
				}
				try {
					customAdInfo.ph = json.getInt("ph");
				} catch (Exception e) {
					customAdInfo.ph = 0;
				}

				// text and lat have no fallback, so the values CustomAdInfo starts with remain
				// when they are absent.
				try {
					customAdInfo.adText = json.getString("text");
				} catch (Exception e) {
				}
				try {
					customAdInfo.launchType = json.getInt("lat");
				} catch (Exception e) {
				}

				// adt falls back to the DisplayTime key, then to an empty string.
				try {
					customAdInfo.adt = json.getString("adt");
				} catch (Exception e) {
					try {
						customAdInfo.adt = json.getString("DisplayTime");
					} catch (Exception e1) {
						customAdInfo.adt = "";
					}
				}

				try {
					customAdInfo.ade = json.getString("ade");
				} catch (Exception e) {
					customAdInfo.ade = "";
				}

				// apk is a JSON object held inside a string and is parsed a second time; any
				// failure keeps the app fields already reached.
				try {
					String apkStr = json.getString("apk");
					if (!TextUtils.isEmpty(apkStr)) {
						JSONObject apk = new JSONObject(apkStr);
						customAdInfo.al = apk.getInt("cpa");
						customAdInfo.pn = apk.getString("pn");
						customAdInfo.appName = apk.getString("name");
						customAdInfo.iconLink = apk.getString("icon");
						customAdInfo.appDes = apk.getString("des");
						customAdInfo.imageUrlList = parseStringList(apk
								.getJSONArray("img"));
					}
				} catch (Exception e) {
				}

				// iurl and curl are strings holding JSON arrays. The raw string is kept and the
				// list is set only when non-empty, e.g. '["u1","u2"]' gives impUrls [u1, u2] while
				// '[]' leaves impUrls unchanged.
				try {
					String impUrlString = json.getString("iurl");
					if (!TextUtils.isEmpty(impUrlString)) {
						customAdInfo.impUrlStrings = impUrlString;
						JSONArray impurls = new JSONArray(impUrlString);
						int impurlSize = impurls.length();
						ArrayList<String> impUrlStrings = new ArrayList<String>();
						for (int i = 0; i < impurlSize; i++) {
							String impUrl = impurls.getString(i);
							impUrlStrings.add(impUrl);
						}

						if (impUrlStrings.size() > 0) {
							customAdInfo.impUrls = impUrlStrings;
						}

					}
				} catch (Exception e) {
				}

				try {
					String clickUrlString = json.getString("curl");
					if (!TextUtils.isEmpty(clickUrlString)) {
						customAdInfo.clickUrlStrings = clickUrlString;
						JSONArray clickurls = new JSONArray(clickUrlString);
						int clickurlSize = clickurls.length();
						ArrayList<String> clickUrlStrings = new ArrayList<String>();
						for (int i = 0; i < clickurlSize; i++) {
							String clickUrl = clickurls.getString(i);
							clickUrlStrings.add(clickUrl);
						}
						if (clickUrlStrings.size() > 0) {
							customAdInfo.clickUrls = clickUrlStrings;
						}
					}
				} catch (Exception e) {
				}

				// isCc records whether cc could be read.
				try {

					customAdInfo.cc = json.getString("cc");

					customAdInfo.isCc = true;

				} catch (Exception e) {
					customAdInfo.isCc = false;
					customAdInfo.cc = "";
				}

				try {

					customAdInfo.isRm = json.getBoolean("rm");

				} catch (Exception e) {

					customAdInfo.isRm = false;
				}

				// Applies only to link type 2 with a package name and a live activity, and opt is
				// then required. A missing opt or an exception from the nested parse sets isExtend
				// false and goes on with the current ad.
				try {
					if (!TextUtils.isEmpty(customAdInfo.pn) && customAdInfo.linkType == 2) {
						Activity act = adsMogoConfigInterfaceReference.get()
								.getActivityReference().get();

						if (act != null) {

							int opt = json.getInt("opt");

							customAdInfo.isExtend = true;

							// App already installed: opt 0 parses the spare ad, opt 1 the alternate creative
							if (RepeatCheck.isAppInstalled(act, customAdInfo.pn)) {
								com.zentetec.util.L.d("Sample SDK",
										"this app is installed,opt:" + opt);
								// opt 0 returns the parse of spare in place of this ad. opt 1
								// parses adc after copying this ad's id, size, ade and ach into
								// it, so the alternate keeps those reporting fields. Any other opt
								// keeps the current ad with isExtend true.
								if (opt == 0) {
									String spare = json.getString("spare");

									com.zentetec.util.L.d("Sample SDK", "排重:"
											+ spare);
									return parseAd(spare);
								} else if (opt == 1) {
									jsonString = json.getString("adc");
									JSONObject jsonObject = new JSONObject(
											jsonString);
									jsonObject.put("id", customAdInfo.cid);
									jsonObject.put("size", customAdInfo.ad_size);
									jsonObject.put("ade", customAdInfo.ade);
									jsonObject.put("ach", customAdInfo.ach);

									jsonString = jsonObject.toString();

									alternatePackage = customAdInfo.pn;
									com.zentetec.util.L.d("Sample SDK", "使用另一个物料:"
											+ jsonString);
									return parseAd(jsonString);
								}
							}
						}
					}

				} catch (Exception e) {
					customAdInfo.isExtend = false;
				}

				// Except for ad type 128, links are resized by png size. Sizes 1 and 2 shrink the
				// icon from 76x76 to 38x38. Size 3 swaps in img1 when it is non-empty, grows the
				// icon to 60x60 and turns every 104x156 in gallery URLs into 208x312, e.g.
				// pic_104x156.jpg becomes pic_208x312.jpg.
				if (adsMogoConfigInterfaceReference.get()
						.getMoneyConfigCenter().getAdType() != 128) {
					switch (adsMogoConfigInterfaceReference.get()
							.getMoneyConfigCenter().getPngSize()) {
					case 1:

						if (customAdInfo.iconLink != null) {
							customAdInfo.iconLink = customAdInfo.iconLink
									.replace("76x76", "38x38");
						}

						break;
					case 2:

						if (customAdInfo.iconLink != null) {
							customAdInfo.iconLink = customAdInfo.iconLink
									.replace("76x76", "38x38");
						}

						break;
					case 3:
						if (!customAdInfo.imageLink1.equals("")) {

							customAdInfo.imageLink = customAdInfo.imageLink1;

						}

						if (customAdInfo.iconLink != null) {
							customAdInfo.iconLink = customAdInfo.iconLink
									.replace("76x76", "60x60");
						}

						if (customAdInfo.imageUrlList != null) {
							int size = customAdInfo.imageUrlList.size();

							for (int i = 0; i < size; i++) {
								customAdInfo.imageUrlList.set(i,
										customAdInfo.imageUrlList.get(i)
												.replace("104x156", "208x312"));
							}
						}
						break;
					default:
						break;
					}
				}
			}

			// When a nested creative was returned, its own call already did this and the outer
			// call never gets here.
			if (!TextUtils.isEmpty(customAdInfo.cid)) {
                getRation().nid = customAdInfo.cid;
				String tag = "";
				if (customAdInfo.linkType == 2) {
					tag = "3";
				} else {
					tag = "0";
				}
                getRation().tag = tag;
			}

			try {
				// Only one counter receives the lists, with RIBAdcount taking precedence; the
				// lists go over as they stand, which may be their starting values when iurl or
				// curl gave nothing.
				if (RIBAdcount != null) {
					RIBAdcount.setImpList(customAdInfo.impUrls);
					RIBAdcount.setClickList(customAdInfo.clickUrls);
				} else if (RIBInterstitialCount != null) {
					RIBInterstitialCount.setImpList(customAdInfo.impUrls);
					RIBInterstitialCount.setClickList(customAdInfo.clickUrls);
				}
			} catch (Exception e) {
				com.zentetec.util.L.e("Sample SDK", "e:" + e.getMessage());
			}

		} catch (JSONException e) {
			com.zentetec.util.L.w("Sample SDK",
					"parsePublicCustomJson Exception or not have ads " + e);
			e.printStackTrace();
			return null;
		}
		return customAdInfo;
	}

}
