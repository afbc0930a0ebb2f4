package com.welmerex.gaea.client.html.view;

/** A view that shows images from the page's image cache. */
interface ImageOwner
{
}
