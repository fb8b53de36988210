package com.cyvovia.pigfarm.common.http.api.bean;

/**
 * The player's status as the game reads it. Values left unset are not sent.
 */
public class PigStatusBean {
    private final DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed so an unset value stays null, which Gson leaves out of the JSON.
         */
        private Integer coin_value;
        private Integer hp_value;

        public void setCoin_value(int coin_value) {
            this.coin_value = coin_value;
        }

        public void setHp_value(int hp_value) {
            this.hp_value = hp_value;
        }
    }
}
