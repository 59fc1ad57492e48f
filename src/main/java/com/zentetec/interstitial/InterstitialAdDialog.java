/*
 * Builds and shows an ad dialog in code, with a title, an optional rounded icon, a message and two
 * buttons. show stores the texts, creates the Dialog, sizes the layout from the screen's shorter
 * side and picks an icon URL by density. ImageLoadThread fetches the icon and DrawableHandler
 * passes it back, which calls showDialog to build the views; with no usable URL, showDialog runs
 * at once. setListener should come before show, because show hands the listener to the Dialog and
 * the button clicks call it. The dialog field is static, so each show replaces the earlier Dialog.
 */
package com.zentetec.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zentetec.util.L;

/**
 * 插屏广告展示对话框
 */
public final class InterstitialAdDialog {
	private static InterstitialAdDialog instance;
	/**
	 * Static so that ButtonListener can dismiss it. Each show call overwrites it, so only the
	 * latest dialog can be reached.
	 */
	static Dialog dialog;//弹窗对象
	private Activity activity;//Activity对象
	Button leftButton;
	Button rightButton;
	/**
	 * Set by DrawableHandler just before showDialog; null selects the layout with no icon.
	 */
	Drawable image = null;//弹窗图标
	/**
	 * Built with the no-argument Handler constructor when the singleton is created, so image
	 * results are handled on the Looper of the thread that first called getInstance.
	 */
	Handler handler = new DrawableHandler(this);

	/**
	 * Package-visible so ButtonListener can forward clicks; show also installs it as the Dialog's
	 * show listener.
	 */
	InterstitialListener listener;//弹窗事件监听器;
	
	private String title,message,leftText,rightText;//对话框参数
	/**
	 * show sets every size below. Lengths are in px converted from dp; dividerHeight is a raw 1 or
	 * 2 px; the text sizes are later applied as sp.
	 */
	private int dialogWidth;//对话框宽度
	private float density;//当前设备密度
	private int widthDp,heightDp;	//当前设备宽高
	private int titleHeight;//标题栏高度
	private int dividerHeight;//分割线宽度
	private int titleTextSize;//标题字体大小
	private int imageMargin;//图标左边起始位置
	private int imageSize;//图标宽度
	private int imageRowHeight;//图标行高度
	private int buttonRowHeight;//按钮行高度
	private int messageTextSize;//介绍文本字体大小
	private int messageHeight;//介绍行高度
	private int textMargin;//介绍文本距离Margin

	
	/**
	 * <strong>Note:</strong> 构造函数
	 */
	private  InterstitialAdDialog(){
	}
	
	/**
	 * <strong>Note:</strong> 把dp转换为px
	 * @param context 上下文对象
	 * @param dip 屏幕dip尺寸
	 * @return 像素尺寸
	 */
	private static int dpToPx(Context context, float dip) { 
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 75 dp at density 1.5 is
		// 112.5 + 0.5 = 113.0, giving 113.
		int pixel = (int) (dip*scale+0.5f);
		return pixel;
	}
	/**
	 * <strong>Note:</strong> 创建圆角Drawable图像
	 * @param mode 模式 full:四周都是圆角 left:左边圆角 right:右边圆角
	 * @param radius 弧形半径
	 * @param a 透明度
	 * @param r 红色分量
	 * @param g 绿色分量
	 * @param b 蓝色分量
	 * @return ShapeDrawable 图形对象
	 */
	static ShapeDrawable  createRoundedDrawable(String mode,int radius,int a,int r,int g,int b){
		ShapeDrawable shape=null;
		// RoundRectShape takes eight values, an x and a y radius for each corner in order:
		// top-left, top-right, bottom-right, bottom-left.
		float[] fullRadius = new float[] { radius,radius, radius, radius,
				radius, radius,radius,radius};
		// Only the bottom-left corner is rounded, which fits the left button at the dialog's
		// lower-left edge.
		float[]  leftRadius = new float[] { 0,0,0,0,0,0,radius,radius};
		// Only the bottom-right corner is rounded, for the right button.
		float[]  rightRadius= new float[] { 0,0,0,0,radius,radius,0,0};
		RoundRectShape rr1= null;
		if(mode.equals("full") ){
			rr1 = new RoundRectShape(fullRadius,null, null);
		}else if(mode.equals("left")){
			rr1 = new RoundRectShape(leftRadius,null, null);
		}else{
			rr1 = new RoundRectShape(rightRadius,null, null);
		}
		shape = new ShapeDrawable(rr1);
		// Alpha 0 gives a fully transparent fill, which the buttons use while not pressed.
		shape.getPaint().setARGB(a, r, g, b);
		shape.getPaint().setStyle(Paint.Style.FILL);
		return shape;
	}
	
	/**
	 * <strong>Note:</strong> 获取单例的弹窗对象
	 * @return 弹窗对象
	 */
	public static InterstitialAdDialog getInstance(){
		if(instance==null){
			instance=new InterstitialAdDialog();		
		}
		return instance;
	}

	/**
	 * <strong>Note:</strong> 后台加载图片
	 * @param imgUrl 地址
	 * @param typeUrl 加载失败时改用的地址
	 */
	void loadImage(String imgUrl,String typeUrl){
		L.e("ExampleAdKit", imgUrl);
		try {
			// Returns at once; the image arrives later through handler, so showDialog runs after
			// show has returned.
			Thread thread = new ImageLoadThread(this,imgUrl,typeUrl);
			thread.start();
		}catch (Exception e) {
			L.e("ExampleAdKit", e.getMessage());
		}
	}
	
	/**
	 * <strong>Note:</strong> 把px转换为dp
	 * @param context 上下文对象
	 * @param px 像素大小
	 * @return dp尺寸 
	 */
	private static int pxToDp(Context context, float px) { 
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way as dpToPx; e.g. 1080 px at density 3.0 is 360 + 0.5, giving 360 dp.
		int dp = (int) (px/scale+0.5f);
		return dp;
	}	

	/**
	 * <strong>Note:</strong> 显示对话框
	 * @param activity 所在Activity
	 * @param title 标题
	 * @param imgUrl 图标地址
	 * @param typeUrl 备选图标地址
	 * @param msg 弹窗正文文本
	 * @param leftText 左按钮文本
	 * @param rightText 右按钮文本
	 */
	public final void show(Activity activity,String title,String imgUrl,String typeUrl,String msg,String leftText,String rightText){
		this.activity = activity;
		this.message = msg;
		this.title = title;
		this.rightText= rightText;
		this.leftText= leftText;
		// A fresh Dialog on every call, stored in the static field that showDialog and
		// ButtonListener read.
		dialog = new Dialog(activity);
		// Window features must be requested before content is set, which happens later in
		// showDialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Outside touches do not close the dialog; ButtonListener dismisses it from either button.
		dialog.setCanceledOnTouchOutside(false);
		// Uses whatever listener is set at this moment; a listener set later does not get the show
		// callback.
		dialog.setOnShowListener(listener);
		/**
		 * 根据不同密度，计算最合适的广告展示范围。
		 */
		DisplayMetrics  metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		widthDp = pxToDp(activity, metric.widthPixels);
		heightDp= pxToDp(activity, metric.heightPixels);
		int px=0;
		// px is the shorter screen side in dp, so rotating the device does not change the size
		// class; e.g. 1080x1920 px at density 3.0 is 360x640 dp, giving 360 and the smaller
		// layout.
		if(heightDp>widthDp){
			px = widthDp;
		}else{
			px = heightDp;
		}
		
		int densityDpi = metric.densityDpi;      
		density  = metric.density;   
		float scaledDensity = metric.scaledDensity;   
		int screenWidth = heightDp;
		int screenHeight = widthDp;
		L.d("ExampleAdKit","屏幕密度:"+density+"  分辨率："+metric.widthPixels+"*"+metric.heightPixels+"dip:"+widthDp);
		//公有控件	
		if(px<540){
			dialogWidth = dpToPx(activity, 284);
			dpToPx(activity, 191);
			titleHeight = dpToPx(activity, 35);
			imageRowHeight = dpToPx(activity, 110);
			imageSize   = dpToPx(activity, 75);
			buttonRowHeight = dpToPx(activity, 47);
			messageHeight = dpToPx(activity,  100);
			dividerHeight = 1;  
			titleTextSize = 20;
			messageTextSize=17;
			textMargin = dpToPx(activity, 10);
			imageMargin = dpToPx(activity, 16);
		}
		// The two conditions exclude each other, so exactly one size set is applied; at 540 dp or
		// more most lengths are about half again as large.
		if(px>=540){
			dialogWidth = dpToPx(activity, 430);
			dpToPx(activity, 290);
			titleHeight = dpToPx(activity, 54);
			imageRowHeight = dpToPx(activity, 165);
			imageSize   = dpToPx(activity, 110);
			buttonRowHeight = dpToPx(activity, 70);
			messageHeight = dpToPx(activity,  145);
			dividerHeight = 2; 
			titleTextSize = 22;
			messageTextSize=19;
			textMargin = dpToPx(activity, 15);
			imageMargin = dpToPx(activity, 20);
		}
		
		// Below density 1.5, typeUrl is tried first with imgUrl as its fallback; otherwise the
		// order is reversed. A null or blank URL is skipped, and if only one URL is usable it is
		// loaded with no fallback.
		if(density<1.5){//按密度选择图标地址，均为空时不显示图标
			if(typeUrl!=null&& typeUrl.trim().equals("")==false){
				loadImage(typeUrl,imgUrl);
			}else if(imgUrl!=null&& imgUrl.trim().equals("")==false){
				loadImage(imgUrl,null);
			}else{
				image = null;
				showDialog();
			}		
		}else{
			if(imgUrl!=null&& imgUrl.trim().equals("")==false){
				loadImage(imgUrl,typeUrl);
			}else if(typeUrl!=null&& typeUrl.trim().equals("")==false){
				loadImage(typeUrl,null);
			}else{
				image = null;
				showDialog();
			}
		}
	}

	/**
	 * <strong>Note:</strong> 设置监听器
	 * @param listener 弹窗事件监听器
	 */
	public final void setListener(InterstitialListener listener) {
		this.listener = listener;
	}
	
	/**
	 * <strong>Note:</strong> 显示插屏广告对话框
	 */
	public final void showDialog() {
		
		// Must run after show, which creates this dialog and fills in the texts and sizes read
		// below.
		Dialog d = InterstitialAdDialog.dialog;
		String  title = this.title;
		String  msg   = this.message;
		String  leftText = this.leftText;
		String  rightText= this.rightText;
		// The dialog background is this light grey at alpha 239; the buttons use the same grey at
		// alpha 0, so they show only the background until pressed.
		int r=238,g=238,d2=238,a=239;
		
		//添加主布局
		LinearLayout  li = new LinearLayout(activity);
		li.setBackgroundDrawable(createRoundedDrawable("full",25,a,r,g,d2));
		li.setOrientation(LinearLayout.VERTICAL);
		li.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		//添加标题栏
		TextView tv = new TextView(activity);
		tv.setText(title);
		tv.setTextColor(Color.parseColor("#4a4a4a"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleTextSize);
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams rulerParam2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, titleHeight);
		tv.setLayoutParams(rulerParam2);
		li.addView(tv);
		
		//添加分割线
		tv = new TextView(activity);
		tv.setBackgroundColor(Color.parseColor("#cbcbcb"));
		rulerParam2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dividerHeight);
		tv.setLayoutParams(rulerParam2);
		li.addView(tv);
		
		//添加介绍文本，分为两种情况，有图标和无图标
		if(image!=null){//有图标
			LinearLayout  imageRow = new LinearLayout(activity);
			imageRow.setOrientation(LinearLayout.HORIZONTAL);
			imageRow.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams imageRowParam = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, imageRowHeight);
			imageRow.setLayoutParams(imageRowParam);
			li.addView(imageRow);
			
			//添加图标
			ImageView img = new ImageView(activity);//设置图片大小，添加到中心
			Drawable imageDrawable = image;
			// Renders the drawable into a bitmap of its intrinsic size, with an alpha channel
			// unless the drawable reports itself opaque.
			int w = imageDrawable.getIntrinsicWidth();
			int h = imageDrawable.getIntrinsicHeight();
			Bitmap bitmap = null;
			bitmap = Bitmap.createBitmap(w, h,imageDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			imageDrawable.setBounds(0, 0, w, h);
			imageDrawable.draw(canvas);
			
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),   
			bitmap.getHeight(), Bitmap.Config.ARGB_8888);   
            Canvas canvas2 = new Canvas(output);   
            final int color = 0xff424242;   
            final Paint paint = new Paint();   
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());   
            final RectF regtF = new RectF(rect);   
            paint.setAntiAlias(true);   
            // Clears to transparent, draws a rounded rect of radius 10 px as a mask, then draws
            // the bitmap with SRC_IN so only pixels inside the mask keep their color, which rounds
            // the icon's corners.
            canvas2.drawARGB(0, 0, 0, 0);   
            paint.setColor(color);   
            canvas2.drawRoundRect(regtF, 10, 10, paint);   
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
            canvas2.drawBitmap(bitmap, rect, rect, paint);   
            img.setImageBitmap(output);  
            // The rounded bitmap is shown in a square of imageSize px, e.g. 75 dp (113 px at
            // density 1.5) in the compact layout.
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
					imageSize, imageSize);
            imageParam.setMargins(imageMargin, 0, 0, 0);
			img.setLayoutParams(imageParam);
			imageRow.addView(img);  //添加到图标行
			
			//添加介绍文本
			tv = new TextView(activity);
			// msg must not be null, since trim is called on it; the same holds in the no-icon
			// branch.
			tv.setText(msg.trim());
			tv.setTextColor(Color.parseColor("#6a6969"));		
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,messageTextSize);
			tv.setLineSpacing(3, 1);
			tv.setEms(12);
			tv.setSingleLine(false);
			tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			LinearLayout.LayoutParams msgTxtParam = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, messageHeight);
			msgTxtParam.setMargins(textMargin, 0, textMargin, 0);
			tv.setLayoutParams(msgTxtParam);
			imageRow.addView(tv);
		}else{//无图标	
			LinearLayout  imageRow = new LinearLayout(activity);
			imageRow.setOrientation(LinearLayout.HORIZONTAL);
			imageRow.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams imageRowParam = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			imageRow.setLayoutParams(imageRowParam);		
			li.addView(imageRow);

			//添加介绍文本
			tv = new TextView(activity);
			tv.setText(msg.trim());
			tv.setTextColor(Color.parseColor("#6a6969"));		
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,messageTextSize);
			tv.setLineSpacing(3, 1);
			tv.setEms(12);
			tv.setSingleLine(false);
			tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams msgTxtParam = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			msgTxtParam.setMargins(textMargin, 0, textMargin, 0);
			tv.setLayoutParams(msgTxtParam);
			imageRow.addView(tv);
		}
		//添加分割线
		tv = new TextView(activity);
		tv.setBackgroundColor(Color.parseColor("#cbcbcb"));
		rulerParam2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dividerHeight);
		tv.setLayoutParams(rulerParam2);
		li.addView(tv);
		
		//添加按钮行
		LinearLayout  ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonLineParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, buttonRowHeight);
		ll.setLayoutParams(buttonLineParam);
		li.addView(ll);//line
		
		//左按钮
		leftButton = new Button(activity);
		// ButtonListener tells the buttons apart by ids 1 and 2, so any change here needs the same
		// change there.
		leftButton.setId(1);
		leftButton.setText(leftText);
		leftButton.setTextColor(Color.parseColor("#007aff"));
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,messageTextSize);
		leftButton.setGravity(Gravity.CENTER);
		// Transparent while not pressed; ButtonListener swaps in an opaque darker grey while the
		// button is held.
		leftButton.setBackgroundDrawable(createRoundedDrawable("left",25,0,r,g,d2));
		// Both buttons have weight 1.0, so they get equal shares of the row on either side of the
		// vertical divider.
		LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
		leftButton.setLayoutParams(leftParam);
		ll.addView(leftButton);
		
		// Separate ButtonListener instances handle clicks and touches; each reads this dialog's
		// buttons, listener and static dialog.
		leftButton.setOnClickListener(new ButtonListener(this));
		leftButton.setOnTouchListener(new ButtonListener(this));
		
		//右按钮左边的分割线
		tv = new TextView(activity);
		tv.setBackgroundColor(Color.parseColor("#b2b2b2"));
		// The vertical divider is dividerHeight px wide and fills the row's height.
		LinearLayout.LayoutParams rulerParam = new LinearLayout.LayoutParams(
				dividerHeight, LayoutParams.FILL_PARENT);
		tv.setLayoutParams(rulerParam);
		ll.addView(tv);
		
		//添加右按钮
		rightButton = new Button(activity);
		rightButton.setId(2);
		rightButton.setText(rightText);
		rightButton.setTextColor(Color.parseColor("#007aff"));
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,messageTextSize);
		rightButton.setBackgroundDrawable(createRoundedDrawable("right", 25,0,r,g,d2));
		LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
		rightButton.setLayoutParams(rightParam);
		rightButton.setOnClickListener(new ButtonListener(this));
		rightButton.setOnTouchListener(new ButtonListener(this));
		ll.addView(rightButton);
		
		d.setContentView(li);
		Window dialogWindow = dialog.getWindow();    
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Fixes the window width to dialogWidth px and leaves the height to the window. A dim
		// amount of 0 keeps the activity behind undimmed, and the transparent window background
		// lets the rounded corners show.
		lp.width = dialogWidth; // 宽度    
		lp.dimAmount = 0.0f;    
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		
		dialogWindow.setAttributes(lp);    
		// Showing the dialog fires listener.onShow through the show listener set in show.
		dialog.show();
	}
}
