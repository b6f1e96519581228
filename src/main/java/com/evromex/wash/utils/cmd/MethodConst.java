/*
 * Holds the server base address and the relative request paths of the wash service.
 * WashCarsHttpConnection.getInstance joins a base and one path by plain concatenation to form the
 * request target, so each path starts with a slash and the base has none at its end. Paths ending
 * in a slash leave room for one more segment concatenated after them. A few entries hold complete
 * image addresses or ready query strings instead.
 */
package com.evromex.wash.utils.cmd;

public class MethodConst {
	// 请求地址：
	public static final String URL = "http://washcar.example:80/washingartifact";
	public static final String REGISTER = "/user/regist"; // 注册
	public static final String SIGN_IN = "/user/signIn"; // 签到
	public static final String LOGIN = "/user/login"; // 登陆
	public static final String CHANGE_PASSWORD = "/user/updatePassword"; // 修改密码
	public static final String SUBMIT_FEEDBACK = "/user/addFeedBack"; // 提交建议
	public static final String CHECK_VERSION = "/user/getVersion"; // 检查版本号
	public static final String SEARCH = "/store/searchStore"; // 查找中心
	public static final String ADD_MY_CAR = "/user/addCarNumber"; // 添加车辆
	public static final String YESORDER = "/user/createDoorWashOrder"; // 直接下单x
	public static final String GETCARMSG = "/user/mtuf"; // 获取车辆信息x

	public static final String GETTIME = "/user/serverPoint/checkBusying"; // 获取忙碌时间x

	public static final String GETALLPRICE = "/user/categorys"; // 获取所有价格分类表
	public static final String SENDWAY = "/user/sendToMasterMtuf"; // 只订车内作x
	/**
	 * From here on, paths ending in a slash, like REFUND_ORDER or DELETE_MY_CAR, are not complete
	 * as they stand: whatever string is concatenated after them becomes the last path segment.
	 */
	public static final String REFUND_ORDER = "/order/RefundOrders/"; // 退款x
	public static final String DELETE_MY_CAR = "/user/deleteCar/"; // 删除我的车辆x
	public static final String SHOW_COMMENTS = "/store/getCommentsByStoreId/"; // 展示评论
	public static final String SAVEADDRESS = "/user/addAddressStore"; // 保存地址x
	public static final String DELETEADDRESS = "/user/removeAddressStore"; // 删除地址
	public static final String GETALLADDRESS = "/user/addressStoreList"; // 查看地址
	public static final String GETALLCAR = "/user/carCategory"; // 获得所有车型
	public static final String GETHANDLES = "/user/handles"; // 获取活动列表
	public static final String GETCHENGDUWEATHER = "/user/weather"; // 获取天气
	public static final String CHANGEADDRESS = "/user/updateAddressStore"; // 修改地址
	public static final String GETWORKERCONTENT = "/user/masterById/"; // 获取工人详情
	public static final String GETWORKERCOMMENT = "/user/commentsByMasterId/"; // 获取工人评论
	/**
	 * Holds the same path as CREATE_COMMENT, so both constants reach the same endpoint.
	 */
	public static final String COMMENTORDER = "/user/addComment"; // 评论订单
	public static final String GET_MY_CARS = "/user/getMyCar"; // 获得我的所有车辆信息x
	public static final String GETFINISHORDER = "/user/doorWashOrderByStatusFinished"; // 获取完成的订单
	public static final String SET_DEFAULT_CAR = "/user/setDefaultCar/"; // 设置默认车辆x

	public static final String GOHOME = "/user/clickCarWashRecord"; // 记录点击洗车
	public static final String ICONIMG = "/user/updateThumb"; // 上传头像照片文件
	public static final String GET_USER_COUPON = "/user/getCoupon"; // 获得账户余额
	public static final String GET_ALL_STORE = "/store/getAllStore"; // 获得所有中心x
	public static final String GET_STORE_DETAIL = "/store/getStore/"; // 获得中心信息x
	public static final String RECHARGE = "/user/recharge/createOrder"; // 充值
	public static final String CREATE_ORDER = "/order/confirmOrders"; // 创建订单X
	public static final String CANCEL_ORDER = "/order/cancelOrder/"; // 取消订单
	/**
	 * Each of these three carries its type value, 2, 1 and 0 respectively, as a query string
	 * inside the path itself; GETGOSTOREORDER below is the same path without a query.
	 */
	public static final String GET_NOT_PAYED_ORDERS = "/order/getOrder?type=2"; // 获得未支付订单x
	public static final String GET_NOT_USED_ORDERS = "/order/getOrder?type=1"; // 获得未使用的订单x
	public static final String GET_USED_ORDERS = "/order/getOrder?type=0"; // 获得使用过的所有订单x
	public static final String PAY_BY_BALANCE = "/user/payByBalance"; // 账户和点卡支付
	public static final String PAYASVIP = "/user/createVipDoorWashOrder"; // 支付成vip上门x
	public static final String PAYASDISCOUNT = "/user/createYouHuiDoorWashOrder"; // 支付成优惠卷上门

	public static final String BUYVIP = "/user/createVipOrder"; // 支付vip生成订单x
	public static final String CREATE_COMMENT = "/user/addComment";
	public static final String ORDER_DETAIL = "/order/getOrderInfor/"; // 订单详情
	public static final String GET_USER_INFO = "/user/getInfor"; // 用户信息
	/**
	 * Paths such as BALANCE_NOTIFY and ORDER_PAY_SUCCESS have no /user or /order prefix, so they
	 * sit directly under the base address.
	 */
	public static final String BALANCE_NOTIFY = "/alipayRecharged"; // 付款完成
	public static final String ORDER_PAY_SUCCESS = "/payed"; // 付款完成
	public static final String CHANGECAR = "/user/updateCarNumber"; // 修改车辆信息
	/**
	 * A complete image address rather than a relative path; joining it with URL would repeat the
	 * host, so it stands on its own, as DISCOUNTAD below does.
	 */
	public static final String VIPAD = "http://washcar.example/washingartifact/common/imgs/vip.png"; // vip广告图片
	public static final String CHECKVI = "/user/VIPInfo"; // 查询我的vip
	public static final String GETALLAD = "/user/advs"; // 获得所有广告
	public static final String GETUSERPAYTIMES = "/user/checkValidOrderTimes"; // 获取用户可支付的总次数
	public static final String GETONEORDER = "/user/washOrderByOrderId/"; // 获取一个订单的信息

	/**
	 * The following paths sit under /userCoupon and /advertising as well as /user, so the prefix
	 * differs from entry to entry and is part of each constant.
	 */
	public static final String GET_PHONE_TOKEN = "/user/getToken";
	public static final String GET_RECORD = "/userCoupon/getRecord";
	public static final String GET_TOP_RECORD = "/userCoupon/getTopRecord";
	public static final String GET_ADS = "/advertising/getAdvertising";
	public static final String GET_STORE_COUPON = "/user/getStoreCoupon"; // 获取账户余额
	public static final String DOORPAY = "/alipayedDoorWash"; // 付款完成
	public static final String BUYVIPPAYCALLBACK = "/alipayedCreateVip"; // 付款完成
	public static final String BUYDISCOUNTCALLBACK = "/alipayedCreateYouHui"; // 买优惠卷后回调
	public static final String EXCHANGE_USER_COUPON = "/user/addUserCoupon/"; // 给账户兑换优惠卷
	public static final String DISCOUNTAD = "http://washcar.example/washingartifact/common/imgs/youhui.png"; // 充值广告图片
	public static final String GETGOSTOREORDER = "/order/getOrder"; // 去中心提交订单
	public static final String BUTDISCOUNT = "/user/createYouHuiOrder"; // 购买优惠卷
	public static final String CHECKDISCOUNT = "/user/YouHuiInfo"; // 查看优惠卷信息
	public static final String CHECK_ORDER = "/order/checkOrder/"; // 检测有没有你要的坐标中心
	public static final String POSTWORKERCOMMENT = "/user/addCommentByMasterId"; // 提交工人评论
}
