package com.tallalix.widget.newspage.view;
