/*
 * Opens the goods detail screen when a shop cart row is tapped, passing the cart item's product
 * id, bill id and oid, a "from" marker and the whole cart item as extras.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.util.string.StringUtil;

class ShopCartItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolUniformShopCartActivity shopCartActivity;

    ShopCartItemClickListener(SchoolUniformShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The tapped position indexes cartItems directly, so list rows must stay in the same order
        // as cartItems.
        if(shopCartActivity.cartItems!=null&&shopCartActivity.cartItems.size()>0){

            UniformShopCartBean cartGoodsBean = shopCartActivity.cartItems.get(position);

            // All three ids must be non-empty; tapping a row missing any of them does nothing.
            if(cartGoodsBean != null && !StringUtil.isEmpty(cartGoodsBean.getProduct_id())
                    &&!StringUtil.isEmpty(cartGoodsBean.getBill_id())
                    &&!StringUtil.isEmpty(cartGoodsBean.getOid())){
                //商品进入详情界面
                shopCartActivity.startActivity(new Intent(shopCartActivity,SchoolUniformGoodsDetailActivity.class).putExtra("uniform_goods_product_id", cartGoodsBean.getProduct_id()).
                        putExtra("uniform_task_bill_id", cartGoodsBean.getBill_id()).putExtra("uniform_task_oid", cartGoodsBean.getOid()).putExtra("from", "from_uniform_shop_cart").putExtra("uniform_shop_cart_bean", cartGoodsBean));
            }
        }
    }
}
