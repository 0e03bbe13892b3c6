/*
 * Gson fills the private fields from the positions file. The one constructor builds the
 * placeholder for an id that is not in that file.
 */
package com.qualatec.twgame.bean;

/**
 * One ad position of the positions file: the game's position id (tw_pid), its bid and the ad
 * network slot (dsp) that serves it.
 */
public class PositionVo {

    private String tw_pid;
    private String bid;
    private Dsp dsp;

    /**
     * A position with no slot.
     */
    public PositionVo(String tw_pid) {
        this.tw_pid = tw_pid;
        this.dsp = new Dsp();
    }

    public String getTw_pid() {
        return tw_pid;
    }

    public String getBid() {
        return bid;
    }

    public Dsp getDsp() {
        return dsp;
    }

    public static class Dsp {
        /**
         * The defaults are empty strings, so a Dsp has no null fields unless its JSON sets one to
         * null explicitly, as the test for a null slot does.
         */
        private String dsp_id = "";
        private String dsp_param = "";

        public String getDsp_id() {
            return dsp_id;
        }

        public String getDsp_param() {
            return dsp_param;
        }
    }
}
