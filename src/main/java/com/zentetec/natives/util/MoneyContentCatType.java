package com.zentetec.natives.util;

/**
 * 设置页面分类信息列表
 * @see MoneyContent#setCat(MoneyContentCatType...)
 */
public enum MoneyContentCatType {

	//图书频道
	Book_Reasoning("1"),					/*图书频道 推理悬疑*/
	Book_Horror("2"),						/*图书频道 恐怖小说*/
	Book_Romance("3"),						/*图书频道 言情爱情*/
	Book_History("4"),						/*图书频道 历史*/
	Book_Career_Story("5"),					/*图书频道 商战职场*/
	Book_Officialdom("6"),					/*图书频道 官场*/
	Book_Military("7"),						/*图书频道 军事*/
	Book_Fantasy("8"),						/*图书频道 恐怖奇幻*/
	Book_Science_Fiction("9"),				/*图书频道 科幻*/
	Book_Martial_Arts_Novels("10"),			/*图书频道 武侠小说*/
	Book_Youth("11"),						/*图书频道 青春校园*/
	Book_Lesbian("12"),						/*图书频道 同人小说*/
	Book_Chinese_Classics("13"),			/*图书频道 中国古典文学*/
	Book_World_Classics("14"),				/*图书频道 外国名著*/						/*注意区分上下id*/
	Book_Life_Knowledge("15"),				/*图书频道 生活知识*/
	Book_Social_Science("16"),				/*图书频道 社会科学*/
	Book_Cartoon("17"),						/*图书频道 卡通动漫*/
	Book_Philosophy("18"),					/*图书频道 哲学宗教*/						/*注意区分上下id*/
	Book_Marriage("19"),					/*图书频道 婚姻家庭*/
	
	/**
	 * Id 20 is not used, so ids need not be contiguous.
	 */
	Book_Financing("21"),					/*图书频道 投资理财*/
	Book_Psychology("22"),					/*图书频道 心理学*/
	Book_Children_Education("23"),			/*图书频道 儿童教育*/
	Book_Parenting_Knowledge("24"),			/*图书频道 育儿知识*/
	Book_Travel("25"),						/*图书频道 旅游地图*/
	Book_Cooking("26"),						/*图书频道 烹饪美食*/
	Book_Health_Care("27"),					/*图书频道 保健减肥*/
	/**
	 * Id 28 is skipped as well.
	 */
	Book_Home_Decoration("29"),				/*图书频道 居家生活*/						/*注意区分上下id*/
	Book_Examination("30"),					/*图书频道 考试*/
	Book_Foreign_Language("31"),			/*图书频道 外语*/
	Book_Dictionary("32"),					/*图书频道 字典词典*/
	Book_Motivational_Book("33"),			/*图书频道 励志与成功*/
	Book_Medical_Science("34"),				/*图书频道 医学*/
	Book_Science("35"),						/*图书频道 科学*/							/*注意区分上下id*/
	Book_Computer("36"),					/*图书频道 计算机*/
	Book_Art("37"),							/*图书频道 艺术*/
	Book_Sports("38"),						/*图书频道 体育运动*/
	Book_Entertainment("39"),				/*图书频道 休闲娱乐*/
	Book_Journal("40"),						/*图书频道 数字期刊*/
	
	//听书
	Listen_Current_Politics("41"),			/* 听书 时政新闻*/
	Listen_Audiobooks("42"),				/* 听书 听小说*/
	Listen_Literature("43"),				/* 听书 文学*/
	Listen_Chinese_Opera("44"),				/* 听书 戏曲*/
	Listen_Pop_Music("45"),					/* 听书 流行音乐*/				/*注意区分上下id*/
	Listen_Crosstalk("46"),					/* 听书 相声*/
	Listen_Kid("47"),						/* 听书 少儿*/
	Listen_Foreign_Language("48"),			/* 听书 外语*/				/*注意区分上下id*/
	Listen_Entertainment("49"),				/* 听书 娱乐*/
	Listen_Humanities("50"),				/* 听书 人文社科*/
	Listen_Commerce("51"),					/* 听书 经济金融*/
	Listen_IT("52"),						/* 听书 IT*/
	Listen_Professional_Skills("53"),		/* 听书 职业技能*/
	
	Listen_Fanmusic("54"),					/* 听书 粉丝音乐*/				//注意区分上下id
	Listen_Health_Care("55"),				/* 听书 健康养生*/
	Listen_Fashion_Lifestyle("56"),			/* 听书 时尚生活*/
	Listen_Emotional_Subject("57"),			/* 听书 情感*/				/*注意区分上下id*/
	
	Listen_Radio_Play("58"),				/* 听书 有声剧*/
	Listen_Radio_Programs("59"),			/* 听书 电台节目*/				/*注意区分上下id*/
	Listen_Lecture_Room("60"),				/* 听书 讲堂*/
	Listen_Others("61"),					/* 听书 其他*/
	
	
	//新闻
	News_Current_Politics_And_Hotspot("62"),/* 新闻 时政热点*/
	News_Finance("63"),						/* 新闻 财经*/
	News_Military("64"),					/* 新闻 军事*/
	News_History("65"),						/* 新闻 历史*/
	News_Society("66"),						/* 新闻 社会*/
	News_Science("67"),						/* 新闻 科学*/
	News_Culture("68"),						/* 新闻 文化*/
	News_Sports("69"),						/* 新闻 体育*/
	News_Entertainment("70"),				/* 新闻 娱乐*/
	/**
	 * This entry is declared between 70 and 71 but carries id 81. Declaration order does not
	 * follow id order, so ordinal() cannot stand in for the id.
	 */
	News_Encyclopedia("81"),				/* 新闻 百科*/				//注意区分上下id
	News_Stocks("71"),						/* 新闻 股票*/
	News_Automobile("72"),					/* 新闻 汽车*/
	News_Real_Estate("73"),					/* 新闻 房产*/
	News_Education("74"),					/* 新闻 教育*/
	News_Digital_Products("75"),			/* 新闻 数码*/
	News_Woman("76"),						/* 新闻 女人*/
	News_Forum("77"),						/* 新闻 论坛*/
	News_Video("78"),						/* 新闻 视频*/
	News_Travel("79"),						/* 新闻 旅游*/
	News_Home_Furnishings("80"),			/* 新闻 家居*/				//注意区分上下id
	News_Games("82"),						/* 新闻 游戏*/				//注意区分上下id
	News_Health("83"),						/* 新闻 健康*/				//注意区分上下id
	News_City("84"),						/* 新闻 城市*/				//注意区分上下id
	News_Charity("85"),						/* 新闻 慈善*/				//注意区分上下id
	News_Constellation("86"),				/* 新闻 星座*/				//注意区分上下id
	News_Lottery("87"),						/* 新闻 彩票*/				//注意区分上下id
	/**
	 * Any new entry needs an id no other constant uses. setCat sends the string as is, so
	 * duplicate ids could not be told apart.
	 */
	News_Others("88"),						/* 新闻 其他*/				//注意区分上下id
	
	//视频
	Video_Tv_Play("89"),					/* 视频 电视剧*/
	Video_Movie("90"),						/* 视频 电影*/
	Video_Variety_Show("91"),				/* 视频 综艺*/
	Video_Music("92"),						/* 视频 音乐*/				//注意区分上下id
	Video_Documentary("93"),				/* 视频 纪录片*/
	Video_Cartoon("94"),					/* 视频 动漫*/
	Video_Education("95"),					/* 视频 教育*/
	Video_Sports("96"),						/* 视频 体育*/
	Video_Finance("97"),					/* 视频 财经*/
	Video_Information("98"),				/* 视频 资讯*/
	Video_Entertainment("99"),					/* 视频 娱乐*/				//注意区分上下id
	Video_Automobile("100"),				/* 视频 汽车*/
	Video_Science("101"),					/* 视频 科技*/
	Video_Life("102"),						/* 视频 生活*/
	Video_Games("103"),						/* 视频 游戏*/
	Video_Fashion("104"),					/* 视频 时尚*/
	Video_Travel("105"),					/* 视频 旅游*/
	Video_Parent_Child("106"),				/* 视频 亲子*/
	Video_Comedy("107"),					/* 视频 搞笑*/
	Video_Micro_Movie("108"),				/* 视频 微电影*/
	Video_Internet_Drama("109"),			/* 视频 网剧*/
	Video_Flickr("110"),					/* 视频 拍客*/
	Video_Initiative_Video("111"),			/* 视频 原创视频*/
	Video_Advertisement("112"),				/* 视频 广告*/			//注意区分上下id
	/**
	 * This is the highest id. Reordering constants changes nothing sent, since only amax_value
	 * leaves this enum.
	 */
	Video_Others("113"),					/* 视频 其他*/			//注意区分上下id
	;
	
	/**
	 * This is the id string that MoneyContent.setCat reads directly, which is why the field is
	 * package-private. The constructor sets it once per constant, and it is never null after
	 * construction.
	 */
	String amax_value = null;
	
	private MoneyContentCatType(String n){
		amax_value = n;
	}
}
