package com.sina.ggt.httpprovider.data.course

import com.sina.ggt.httpprovider.data.OrderBean

/***************
 * description: 课程商品详情和订单的 Bean
 ****************/
data class CourseGoodsBean(var courseGoods: GoodsDetailBean?, var orderBean: OrderBean?)
