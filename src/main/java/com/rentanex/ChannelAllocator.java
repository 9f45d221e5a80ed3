/*
 * Produces a Channel on each call; ICometConf keeps one as a field.
 */
package com.rentanex;

public interface ChannelAllocator {
	Channel allocate();
}
