/*
 * Runnable that sends one prepared message through sendRaw on the sendAsync executor thread. Its
 * boolean result is discarded, so a failed send goes unnoticed.
 */
package com.selvinia.gdnx.chat;

class SendTask implements Runnable {

    SendTask(ChatSocketManager client, String message) {
        this.client = client;
        this.message = message;
    }

    final ChatSocketManager client;
    final String message;

    @Override
    public void run() {
        client.sendRaw(message);
    }
}
