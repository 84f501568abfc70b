package com.tortera.kboard.settings

class WorkflowHubActivity
