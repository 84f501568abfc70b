package com.tortera.kboard.settings

class PersonalTypingActivity
