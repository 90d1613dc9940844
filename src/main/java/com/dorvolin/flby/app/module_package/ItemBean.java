/*
 * One mutable row model in which type decides which field group is meaningful. Each constructor
 * fills only its own group and leaves the other fields null.
 */
package com.dorvolin.flby.app.module_package;

/*
 * 礼包列表的一行：type 1为“新礼包”提示行，2为礼包，3为存号箱里已领取的激活码
 */
public class ItemBean {
	public int type;
	//礼包
	public String GiftId;
	public String Name;
	public String Content;
	//0未领取 1已领取
	public String IsReceive;
	//存号箱
	public String gift_id;
	public String name;
	public String limit_time;
	public String code;

	/**
	 * Only type is set here; every string field stays null.
	 */
	public ItemBean(int type) {
		this.type = type;
	}

	//图片由列表统一加载（游戏图标），imageId 不再保存
	public ItemBean(int imageId, String GiftId, String Name, String Content, String IsReceive, int type) {
		this.GiftId = GiftId;
		this.Name = Name;
		this.Content = Content;
		this.IsReceive = IsReceive;
		this.type = type;
	}

	//内容和使用方法在礼包详情页查看，这里不保存
	public ItemBean(int imageId, String gift_id, String name, String content, String use_method, String limit_time, String code, int type) {
		this.gift_id = gift_id;
		this.name = name;
		this.limit_time = limit_time;
		this.code = code;
		this.type = type;
	}
}
