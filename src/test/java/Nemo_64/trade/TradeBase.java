package Nemo_64.trade;

import Nemo_64.ServerTest;

/** Shops at x 64 10 and a buyer, Bob, for the trade tests. */
abstract class TradeBase extends ServerTest {
    /** Alice (op) makes the chest at x 64 10 a diamond shop of price 1 (mode: 0 sell, 1 buy, 2 buy-sell), admin or not, holding `stock` diamonds. */
    protected void shop(int x, int mode, boolean admin, int stock) {
        String at = x + " 64 10";
        if (host.getServer().getPlayer("Alice") == null) run("join Alice op");
        run("place Alice CHEST " + at + " north", "give Alice DIAMOND " + Math.max(stock, 1), "sneak Alice on", "leftclick Alice " + at, "click Alice 10");
        for (int i = 0; i < mode; i++) run("click Alice 45");
        if (admin) run("click Alice 53");
        run("click Alice 50", "sneak Alice off");
        if (stock > 0) run("rightclick Alice " + at, "click Alice 54", "close Alice");
    }

    /** Bob joins with 100, sneaking, and turns the options at the given slots of his options menu (10 trade in chat, 4 limit to my stock). */
    protected void bob(int... optionSlots) {
        run("join Bob", "setbalance Bob 100", "sneak Bob on", "grant Bob easyShops.command.easyShop.options", "grant Bob easyShops.playerOptions.chatToBuySell",
                "grant Bob easyShops.playerOptions.limitToPlayerStock");
        if (optionSlots.length == 0) return;
        run("cmd Bob easyshops options");
        for (int slot : optionSlots) run("click Bob " + slot);
        run("click Bob 23");
    }
}
