/*
 * Robolectric tests for buying the VIP card and the discount card and then viewing them. Every
 * test starts logged in as a new number. PayTask.payNextOrders decides whether the next payments
 * succeed, and it is switched off after each test. buyVip and buyDiscountCard click through the
 * price screen and its confirm dialog. They then build whichever result screen was started, so a
 * test can check that screen.
 */
package com.evromex.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

/** The VIP card and the discount card. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

	@Before
	public void loggedIn() throws Exception {
		Phone.bootUp();
		Phone.login(AccountTest.newPhone(), null);
	}

	@After
	public void unpaid() {
		// Resets paying to off after each test, so a test that turned it on cannot leave later
		// orders paid.
		PayTask.payNextOrders(false);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Buys the VIP card from VipActivity; Alipay pays only when a test said so. */
	static Activity buyVip() throws Exception {
		VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
		// Buying is clicked only after both the price and the card image have loaded.
		Phone.waitFor(() -> text(vip, R.id.vip_price).equals("299"));
		Phone.waitFor(() -> ((ImageView) vip.findViewById(R.id.vip_iv)).getDrawable());
		vip.findViewById(R.id.vip_buy).performClick();
		// The confirm dialog is the latest dialog shown after the buy click.
		Dialog sure = ShadowDialog.getLatestDialog();
		sure.findViewById(R.id.vip_yes).performClick();
		// The lambda returns null until VipActivity starts a screen. It then builds that screen
		// from its own intent, whether it is the paid or the unpaid result.
		return Phone.waitFor(() -> {
			android.content.Intent next = shadowOf(vip).getNextStartedActivity();
			return next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		});
	}

	/** Buys the discount card from DiscountActivity, paid. */
	static PayFinishYesActivity buyDiscountCard() throws Exception {
		// Paying is turned on before the discount screen opens, so this purchase always succeeds.
		PayTask.payNextOrders(true);
		DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class).setup().get();
		Phone.waitFor(() -> text(discount, R.id.youhui_price).equals("99"));
		discount.findViewById(R.id.youhui_buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.youhui_yes).performClick();
		return OrdersTest.started(discount, PayFinishYesActivity.class);
	}

	@Test
	public void theVipCardIsBoughtOnlyOnceAlipayPaysAndThenShowsItsWashes() throws Exception {
		VipContentActivity none = Robolectric.buildActivity(VipContentActivity.class).setup().get();
		// With no card bought, both the discount and the VIP "no card" panels are shown.
		Phone.waitFor(() -> none.findViewById(R.id.vipcontent_discount_noll).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, none.findViewById(R.id.vipcontent_vip_noll).getVisibility());

		// An unpaid order ends on PayFinishNoActivity and buys no card, so a second purchase is
		// still allowed.
		assertTrue(buyVip() instanceof PayFinishNoActivity);
		PayTask.payNextOrders(true);
		Activity paid = buyVip();
		assertTrue(paid instanceof PayFinishYesActivity);
		assertEquals("您已成功支付299元", text(paid, R.id.pay_price));
		paid.findViewById(R.id.pay_watchorder).performClick();
		VipContentActivity mine = OrdersTest.started(paid, VipContentActivity.class);
		// A paid VIP card shows its wash counts, and its "no card" panel is gone.
		Phone.waitFor(() -> text(mine, R.id.vipcontent_vip_putong).equals("20"));
		assertEquals("2", text(mine, R.id.vipcontent_vip_meirong));
		assertEquals(View.GONE, mine.findViewById(R.id.vipcontent_vip_noll).getVisibility());
	}

	@Test
	public void theDiscountCardShowsItsPlacesOnceBought() throws Exception {
		PayFinishYesActivity paid = buyDiscountCard();
		paid.findViewById(R.id.pay_watchorder).performClick();
		VipContentActivity mine = OrdersTest.started(paid, VipContentActivity.class);
		Phone.waitFor(() -> text(mine, R.id.vipcontent_discounttitlename).equals("社区优惠卡"));
		assertEquals("8", text(mine, R.id.vipcontent_discount_putong));
		// The card's places are shown joined by CR LF, one per line.
		assertEquals("天府广场\r\n春熙路", text(mine, R.id.vipcontent_discount_place));
	}
}
