package com.seltebex.texaspoker.est.hd.activity;

/**
 * The table on HD devices: TableView's own screen. It declares no onlineTime of its own, so
 * TableViewHD.onlineTime is TableView's field.
 */
public class TableViewHD extends TableView {
}
