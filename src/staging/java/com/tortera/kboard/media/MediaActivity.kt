package com.tortera.kboard.media

class MediaActivity
