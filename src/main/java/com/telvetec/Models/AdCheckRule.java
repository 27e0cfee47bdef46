package com.telvetec.Models;

/**
 * The ad-check rule, stored as JSON under "CheckAdConfig".
 */
public class AdCheckRule {
}
