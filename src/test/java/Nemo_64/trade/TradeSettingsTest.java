/*
 * Runs one buy scenario with all three owner settings in config.yml flipped from their defaults.
 * Alice, who owns both shops, is refused at her admin shop at x 10 but buys a diamond from her
 * normal shop at x 20. Bob's purchase at the admin shop then still sends Alice a notice.
 */
package Nemo_64.trade;

import java.util.List;

import org.junit.Test;

/** The owner settings of config.yml turned the other way from their defaults. */
public class TradeSettingsTest extends TradeBase {
    @Override
    protected String config() {
        return "owner-can-buy-sell: true\nowner-can-buy-sell-admin: false\nadmin-shop-dont-get-messages: false\n";
    }

    @Test
    public void ownersTradeWithTheirNormalShopsNotTheirAdminShopsAndAdminShopsNotify() {
        shop(10, 0, true, 0);
        shop(20, 0, false, 1);
        bob();
        List<String> out = run("setbalance Alice 100", "sneak Alice on", "rightclick Alice 10 64 10", "close Alice", "rightclick Alice 20 64 10", "click Alice 9", "click Alice 50",
                "rightclick Bob 10 64 10", "click Bob 9", "click Bob 50");
        assertPrinted(out, "[to Alice] You can't trade with your own shop.");
        assertPrinted(out, "[to Alice] You bought 1 Diamond for 1.0");
        assertPrinted(out, "[to Bob] You bought 1 Diamond for 1.0");
        // This notice comes only from admin-shop-dont-get-messages being false; with the defaults,
        // BuyTest checks that admin-shop trades send the owner nothing.
        assertPrinted(out, "[to Alice] Bob bought 1 of Diamond for 1.0 at the shop 10+64+10world");
    }
}
