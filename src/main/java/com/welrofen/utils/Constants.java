/*
 * Holds server endpoints, category titles, the preferences file name and broadcast action strings
 * as static fields. Each endpoint is ip joined to a path; because both parts are literals, the
 * results are compile-time constants copied into the code that uses them.
 */
package com.welrofen.utils;

public class Constants {

	/**
	 * The only non-final field: any code can change it at runtime, and every user of the class
	 * sees the new value.
	 */
	public static int VIP = 0;

	/**
	 * No trailing slash here, and every path below begins with one, so joining gives exactly one
	 * separator.
	 */
	public static final String ip = "http://203.0.113.10:8080";

	/**
	 * Plain request-type codes; Net.RequestPost does not read them and passes Volley's
	 * Request.Method.POST itself.
	 */
	public static final int POST = 2;
	public static final int GET = 1;

	public static final String FEEDBACK = ip + "/welrofen/feedback/save.do";

	// 用户相关
	// 登录
	public static final String LOGIN = ip + "/welrofen/user/login.do";
	// 注册
	public static final String REGISTER = ip + "/welrofen/user/register.do";
	// 更新个人信息
	public static final String UPDATE_USER1 = ip + "/welrofen/user/update_user.do";
	// 更新VIP信息
	public static final String UPDATE_USER2 = ip + "/welrofen/user/update_vip.do";
	// 查最新动态1
	public static final String QUERY_DYNAMIC1 = ip + "/welrofen/user/query_dynamic1.do";
	// 查最新动态2
	public static final String QUERY_DYNAMIC2 = ip + "/welrofen/user/query_dynamic2.do";
	//收藏
	public static final String QUERY_COLLECTION = ip + "/welrofen/user/query_collection.do";
	
	// 更新酷币数量
	public static final String UPDATE_KUBI = ip + "/welrofen/user/update_kubi2.do";
	//查看用户是否诚信用户
	public static final String IS_CHENGXIN = ip + "/welrofen/user/find_by_user_id.do";
	
	
	//检查更新
	public static final String UPDATE_VERSION = ip + "/welrofen/sys/update.do";

	// 其他相关
	public static final String URL = ip + "/welrofen/gm/save.do";

	// 分类标题
	public static final String[] titles = { "移动应用", "手机游戏", "网站", "PC软件",
			"PC游戏", "智能硬件" };

	// 显示商品
	public static final String QUERY_COMMODITY = ip + "/welrofen/gm/find_all.do";

	// 新闻相关
	// 最新资讯查询
	public static final String LOAD_NEW = ip + "/welrofen/news/query_new.do";
	// 单个资讯查询
	public static final String QUERY_SINGLE_NEWS = ip + "/welrofen/news/query_single.do";
	// 资讯查询所有
	public static final String NEWS_LIST = ip + "/welrofen/news/query_all.do";

	// 订单相关
	//动态(活动)查询
	public static final String QUERY_ORDER = ip + "/welrofen/order/query_order.do";
	// 创建订单
	public static final String ORDER_SAVE = ip + "/welrofen/order/publish.do";
	// 查询订单
	public static final String ORDER_NEW = ip + "/welrofen/order/find_new.do";
	// 查询订单
	public static final String ORDER_LIST = ip + "/welrofen/order/find_all.do";
	//获取联系人
	public static final String GET_CONTACT = ip + "/welrofen/order/get_contact.do";
	//更新动态/活动标志
	public static final String UPDATE_ORDER_FLAG = ip + "/welrofen/order/update_order_flag.do";
	//新增动态/活动
	public static final String ADD_DYNAMIC = ip + "/welrofen/order/add_dynamic.do";
	//删除动态/活动
	public static final String DELETE_DYNAMIC = ip + "/welrofen/order/delete_dynamic.do";
	

	
	// 找朋友(用户)
	public static final String USERS_LIST = ip + "/welrofen/user/find_users.do";
	
	
	
	//社区相关
	//更新用户标志
	public static final String UPDATE_USER_FLAG = ip + "/welrofen/user/update_flag.do";
	//查询所有社区
	public static final String QUERY_ALL_COMMUNITY = ip + "/welrofen/community/query_all_community.do";
	/**
	 * The community endpoints below follow the same naming: QUERY_* reads, ADD_* creates, UPDATE_*
	 * changes. All of them are under /welrofen/community/.
	 */
	public static final String QUERY_COMMUNITY = ip + "/welrofen/community/query_community.do"; 
	/**
	 * QUERY_MY_COMMUNITY, QUERY_MY_FOLLOWS and QUERY_MY_POSTS each have a plain counterpart; both
	 * are separate paths and nothing in this class maps one to the other.
	 */
	public static final String QUERY_MY_COMMUNITY = ip + "/welrofen/community/query_my_community.do";
	public static final String QUERY_FOLLOWS = ip + "/welrofen/community/query_follows.do"; 
	public static final String QUERY_MY_FOLLOWS = ip + "/welrofen/community/query_my_follows.do";
	public static final String QUERY_POSTS = ip + "/welrofen/community/query_posts.do";
	public static final String QUERY_MY_POSTS = ip + "/welrofen/community/query_my_posts.do";
	public static final String ADD_COMMUNITY = ip + "/welrofen/community/add_community.do";
	public static final String ADD_POST = ip + "/welrofen/community/add_post.do";
	public static final String ADD_FOLLOW = ip + "/welrofen/community/add_follow.do";
	public static final String UPDATE_COMMUNITY = ip + "/welrofen/community/update_community.do";
	/**
	 * QUERY_POSTS and QUERY_POST differ by one letter but name different paths, so a slip here
	 * reaches the wrong endpoint; the same holds for QUERY_FOLLOWS and QUERY_FOLLOW.
	 */
	public static final String QUERY_POST = ip + "/welrofen/community/query_post.do";
	public static final String QUERY_FOLLOW = ip + "/welrofen/community/query_follow.do";
	//msg
	public static final String ADD_MSG = ip + "/welrofen/community/add_msg.do";
	public static final String QUERY_MSG = ip + "/welrofen/community/query_msg.do";
	//delete
	public static final String DELETE_FOLLOW = ip + "/welrofen/community/delete_follow.do";
	/**
	 * With DELETE_FOLLOW above, these give follows, messages and posts a delete path each;
	 * communities have add, query and update paths but no delete.
	 */
	public static final String DELETE_MSG = ip + "/welrofen/community/delete_msg.do";
	public static final String DELETE_POST = ip + "/welrofen/community/delete_post.do";
	//sp文件相关
	public static final String SP = "welrofen";
	//广播相关
	//注册登录
	public static final String SUCCEED = "com.welrofen.succed";
	/**
	 * Broadcast actions are matched as exact strings, so sender and receiver must both use these
	 * constants rather than retyped literals; the four values are distinct.
	 */
	public static final String FAILURE = "com.welrofen.failure";
	public static final String ADMIN_CODE_ERROR = "com.welrofen.admincode";
	public static final String PASSWORD_ERROR = "com.welrofen.password";
}
