package com.tortera.kboard.settings

class AgentControlsActivity
