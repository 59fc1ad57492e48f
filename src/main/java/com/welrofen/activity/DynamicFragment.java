/*
 * Shows the signed-in user's in-box messages as a paged list under a clickable header, with a menu
 * button that leads to post-related screens. onCreateView wires the views, requests the first page
 * through obtainConent and then advances the count/count_end window. The list's bottom-scroll
 * callback requests each later page the same way, and each response is appended to itemList and
 * redrawn by ListViewAdapter. Tapping a row offers delete, copy or reply, and deleteMsg removes
 * the row only after the server answers "ok".
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.welrofen.R;
import com.welrofen.controller.ListViewPullUp;
import com.welrofen.controller.MyChoiceDialog;
import com.welrofen.controller.PopupView;
import com.welrofen.db.User;
import com.welrofen.domain.Msg;
import com.welrofen.domain.Order;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.welrofen.utils.Text;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends Fragment{
	private Context context;
	private List<Msg> itemList;
	private ListViewAdapter adapter;
	private ListViewPullUp listView;
	private RequestQueue requestQueue;
	private ImageButton more;
    /**
     * Page name reported to TCAgent when the view is created.
     */
    private final String pageName="动态界面";
    /**
     * Start and end of the next message range to request. Both advance by 20 right after each
     * request is sent, whatever its outcome, so the first call asks for 0 to 20 and the next for
     * 20 to 40.
     */
    private int count=0;
    private int count_end=20;
	
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
   
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic,null);

        context=getActivity().getApplicationContext();
        
        more=(ImageButton) view.findViewById(R.id.more);
        
        more.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				showPopupWindow();
				
			}});
		
        
        // 初始化列表
        itemList = new ArrayList<Msg>();
        
        adapter = new ListViewAdapter(context);
        // Created per view and stopped in onDestroyView; it serves only the row icon requests.
        requestQueue = Volley.newRequestQueue(context);
        
        // 初始化列表头
        final View  headerView = LayoutInflater.from(context).inflate(R.layout.view_dynamic_header, null);
        // Tapping the header opens the news list.
        headerView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				go(NewsListActivity.class);
				
			}});
        
        // 设置滚动
        listView = (ListViewPullUp) view.findViewById(R.id.lv);
        // The header takes list position 0, so message rows begin at position 1, which is why the
        // item handlers read itemList at position minus one.
        listView.addHeaderView(headerView);
        
        
        //添加底部加载条  
        listView.initBottomView();
      //实现加载方法的回调
        listView.setListViewPullUpCallBack(new ListViewPullUp.ListViewPullUpCallBack(){

			@Override
			public void scrollBottomState() {
				
				// Requests the current window and then shifts it before the reply arrives, e.g.
				// count 20 and count_end 40 become 40 and 60.
				obtainConent(count,count_end);
				
				count=count_end;
				count_end += 20;
				
				
				
			}      	
            });
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				
				
				// The dialog reports the choice as its label text, so the comparisons below must
				// match these strings exactly; any label other than delete or reply falls through
				// to copy.
				MyChoiceDialog.showListChoieDialog2(getActivity(), new String[]{"删除站内信","复制站内信","回复"}, new MyChoiceDialog.ChoiceDialogCallback(){

			@Override
			public void getChoiceResult(String choice_result) {
				
				if(choice_result.equals("删除站内信")){
					
					// Passes the list position, not the itemList index, together with the server
					// id; deleteMsg subtracts one itself.
					deleteMsg(arg2,itemList.get(arg2-1).getId());
					
					
				}
				else if(choice_result.equals("回复")){
					
					Order o=new Order();
					String toUserId=itemList.get(arg2-1).getFrom_user_id();
					String openId=Cache.getString(context, "welrofen", "openid");
					// Replying to one's own message is refused. Otherwise the sender becomes the
					// provider of a fresh Order placed in MyApplication.selected_order, for
					// PostFollowActivity to pick up.
					if(toUserId.equals(openId)){
						
						Toast.makeText(context, "不能给自己发站内信", Toast.LENGTH_SHORT).show();
						
					}else{
						
						o.setProvider(toUserId);
						MyApplication.selected_order=o;
						
						startActivity(new Intent(context,PostFollowActivity.class));
						
					}
					
				}
				else{ 
					
					Text.copy(context, itemList.get(arg2-1).getContent());
					
				}
				
				
			}});
				
				
			}});
        
        // First page, fetched once per view creation; the window then moves to 20..40, so the
        // first bottom scroll fetches the second page.
        obtainConent(count,count_end);
        
	    count=count_end;
		count_end += 20;
		
        TCAgent.onPageStart(context, pageName);
        
		return view;		
    }
    
    /**
     * id is the list position including the header row, and msg_id is the server id. The row is
     * removed only when the body is exactly "ok"; any other reply shows a busy toast and keeps the
     * row.
     */
    private void deleteMsg(final Integer id,Integer msg_id) {
		
		   // The row is captured as an object before the request so that the later removal still
		   // hits the right message, even if itemList has grown while the request was pending.
		   final Msg target=itemList.get(id-1);
		   HashMap<String, String> params = new HashMap<String, String>();
		   Msg m=new Msg();
		   m.setId(msg_id);
		   // Only the id is set on the Msg, which is sent as JSON under key "m".
		   params.put("m", JSON.toJSONString(m));
		   
		   String url="http://203.0.113.10:8080/app/community/delete_msg.do";
		   
		   Net.RequestPost(url,params, new Response.Listener<String>() {
			   
			   @Override
			   public void onResponse(String result) {
				   if(result!=null&&(result.equals("ok"))){
						
					itemList.remove(target);  
					adapter.notifyDataSetChanged();
					
				   }else{
					   
					   Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
					
				   }
			   }
		   });
		   
		}
    

	
    public void onResume(){
    	
    	super.onResume();

    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Message list and delete requests go through Net rather than this queue, so stopping it
        // affects only icon loading.
        requestQueue.stop();
    }
    	
	
    private void showPopupWindow() {
    	
    	// Each entry pairs a label with a drawable id under the keys "text" and "icon"; the list
    	// order defines the positions handled in the callback below.
    	List<Map<String, Object>> moreList=new ArrayList<Map<String, Object>>(); 
    	
		Map<String, Object> map=new HashMap<String, Object>();
		
	    map.put("text", "发帖");
		map.put("icon", R.drawable.tab2a);  
		moreList.add(map);
		
		Map<String, Object> map1=new HashMap<String, Object>();
		
		 map1.put("text", "我的帖子");
		 map1.put("icon", R.drawable.tab2d);  
		 moreList.add(map1);
		 
		 Map<String, Object> map2=new HashMap<String, Object>();
			
		    map2.put("text", "我的回帖");
			map2.put("icon", R.drawable.tab2e);  
			moreList.add(map2);
    	
    	// 3 matches the number of entries built above.
    	PopupView.show(context, more,moreList,3,new PopupView.PopupViewCallback(){

			@Override
			public void onClick(int position) {
				
				// Positions 0, 1 and 2 open the send-post, my-posts and my-replies screens; any
				// other position does nothing.
				switch (position) {

				case 0:
					
					go(PostSendActivity.class);
					
					
					break;
					
				case 1:					
					go(PostMyActivity.class);
					break;
					
				case 2:
					go(PostFollowMyActivity.class);
					
					break;
					

				default:
					break;
				}
				
				
				
			}});
        	
    	}


    /**
     * Sends the user's openid and the requested range as JSON under "m". The parameters shadow the
     * fields, so the caller must advance the window itself.
     */
    private void obtainConent(int count,int count_end) {
    	
    	HashMap<String, String> params = new HashMap<String, String>();
        
    	User user=new User();
    	
    	user.setUser_id(Cache.getString(context, "welrofen", "openid"));
    	
    	user.setCount(count);
    	user.setCount_end(count_end);
    	
        params.put("m", JSON.toJSONString(user));
    	
        String url="http://203.0.113.10:8080/app/community/query_msg.do";
        	
    	Net.RequestPost(url,params, new Response.Listener<String>() {
    		 
    		 @Override
    		 public void onResponse(String result) {
    			
    			// Null, empty and the failure marker string are treated as no data, and the list
    			// is left unchanged.
    			if(result!=null&&(!result.equals(""))&&(!result.equals("com.welrofen.failure"))){
    				
    				List<Msg> list=JSON.parseArray(result, Msg.class);
    				
    				// A non-empty array is appended to the end of itemList, so pages accumulate in
    				// request order.
    				if(!list.isEmpty()){
    					
    				itemList.addAll(list);
    				
    				adapter.notifyDataSetChanged();
    				
    				}
    				
    			}
    			
    		 }
    		 });
    	}
    
    
	/**
	 * Builds the intent from the application context rather than the fragment's activity.
	 */
	private void go(Class c){
		
		startActivity(new Intent(getActivity().getApplicationContext(),c));
		
	}


	/**
	 * Row views looked up once per getView call and stored as the row's tag.
	 */
	static class Holder{
    	
    	
    	ImageView iconImage;

    	ImageView imgImage;

    	TextView titleTxt;
    	
    	TextView decTxt;

    	RelativeLayout titleLayout;

    	RelativeLayout bottomLayout;

    	TextView numberTxt;

    	TextView adName;
    	
    }
	
	/**
	 * Reads itemList directly, so every change to it must be followed by notifyDataSetChanged, as
	 * deleteMsg and obtainConent do.
	 */
	class ListViewAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private ImageRequest imageRequest;
		
		public ListViewAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Msg getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id; rows have no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and the convertView passed in by the list is
			// not reused.
			final Holder holder = new Holder();

			convertView = inflater.inflate(R.layout.item_msg, null
					, false);
			
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			holder.imgImage = (ImageView) convertView
					.findViewById(R.id.list_item_img);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.list_item_title);
			holder.decTxt = (TextView) convertView
					.findViewById(R.id.list_item_dec);
			holder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_title_layout);
			holder.bottomLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_bottom_layout);
			
			
			holder.adName = (TextView)convertView
					.findViewById(R.id.list_item_name);

			convertView.setTag(holder);

			final Msg item = getItem(position);
			
			// Title and content are hidden when empty, so the row collapses instead of showing
			// blank text.
			if (item != null){
				
				// 设置标题			
				if (!TextUtils.isEmpty(item.getFrom_name())) {
					holder.titleTxt.setText(item.getFrom_name());				
					holder.titleTxt.setVisibility(View.VISIBLE);
					} else {
					holder.titleTxt.setVisibility(View.GONE);
				}
				
				// 设置描述
				if (!TextUtils.isEmpty(item.getContent())) {
					holder.decTxt.setText(item.getContent());
					holder.decTxt.setVisibility(View.VISIBLE);
				} else {
					holder.decTxt.setVisibility(View.GONE);
				}
				
				holder.adName.setVisibility(View.GONE);
				
				
				// 设置图片
				holder.iconImage.setImageResource(R.drawable.button_bg);
				// The placeholder set above stays until the remote icon arrives, and stays for
				// good when there is no icon url.
				if (!TextUtils.isEmpty(item.getIcon_url())) {
					
					// Width and height 0 tell Volley not to scale the bitmap, and RGB_565 uses two
					// bytes per pixel instead of ARGB_8888's four. The callbacks write to the
					// holder created for this call only, and on failure the launcher icon replaces
					// the placeholder.
					imageRequest = new ImageRequest(item.getIcon_url(), new Response.Listener<Bitmap>() {

						@Override
						public void onResponse(Bitmap bm) {
							holder.iconImage.setImageBitmap(bm);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Log.e("TAG", "图片加载失败！");
							holder.iconImage.setImageResource(R.drawable.ic_launcher);
						}
					});
					requestQueue.add(imageRequest);
					
				}
				else{
					
					holder.iconImage.setImageResource(R.drawable.button_bg);
					
				}
				
				
				
				// The second image is always hidden for messages.
				holder.imgImage.setImageResource(R.drawable.button_bg);
				holder.imgImage.setVisibility(View.GONE);
				
				
			}

			return convertView;
		}

	}


}
