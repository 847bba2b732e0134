package com.sellalix.bit_bot;

public class ResetState {
    int attempts;
    Long updatedAt;
    String status;
}
