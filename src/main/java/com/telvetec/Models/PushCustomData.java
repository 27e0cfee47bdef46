package com.telvetec.Models;

/**
 * Custom data of a push campaign, stored as JSON under "p_custom".
 */
public class PushCustomData {
}
