package lib.game.core.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the game library's MoneyUtils: converts coins to yuan.
 */
public class MoneyUtils {
    public static final int COINS_PER_YUAN = 10000;

    /**
     * The yuan value with two decimals, rounded down.
     */
    public static String coinToYuan(int coin) {
        return BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
    }
}
