package com.telvetec.Models;

/**
 * The VOD menu configuration, stored as JSON under "VODMenuConfig".
 */
public class TabConfig {
}
